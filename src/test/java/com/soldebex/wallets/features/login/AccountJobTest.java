/*
 * Each test opens real screens through open, which records their controllers so that close can
 * take each one through pause, stop and destroy afterwards. captcha asks for a code and polls the
 * server's outbox until the mailed code appears, then types it. refused waits for a given toast
 * and checks that the screen stayed open. Accounts calls set up or check server state directly,
 * outside the UI.
 */
package com.soldebex.wallets.features.login;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldebex.wallets.Accounts;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.features.me.ChangeUserNameActivity;
import com.soldebex.wallets.features.me.ChangeUserPasswordActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registration, password retrieval and the account refusals, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /**
     * The controllers of every screen the test opened, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private Activity open(Class<? extends Activity> type) {
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<?> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return (Activity) c.get();
    }

    /** Destroys the screens, which stops their code countdowns before the next test. */
    @After
    public void close() {
        // Each controller goes through pause, stop and destroy in that order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Types the e-mail, asks for a code and types the one the server mailed. */
    private void captcha(Activity a, String email) throws IOException {
        type(a, R.id.et_email, email);
        a.findViewById(R.id.tv_get_verification_code).performClick();
        // A one-element array lets the lambda keep the polled code, because captured locals must
        // be effectively final.
        String[] code = new String[1];
        waitUntil(() -> {
            try {
                // Polls the outbox until a code is there. An IOException is turned into an
                // AssertionError, since the condition cannot throw checked exceptions.
                return (code[0] = Accounts.outbox(backend.url, email)) != null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        type(a, R.id.et_verification_code, code[0]);
    }

    /**
     * Puts the same value into the password and repeat fields.
     */
    private static void twice(Activity a, String password) {
        type(a, R.id.et_password, password);
        type(a, R.id.et_repeat_new_password, password);
    }

    private static void refused(Activity a, String message) {
        // Waits on the text of the latest toast, then checks that the refusal left the screen
        // open.
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void register() throws IOException {
        Activity a = open(RegisteredAccountActivity.class);
        captcha(a, "ann@example.com");
        twice(a, "secret1");
        a.findViewById(R.id.tv_next_step).performClick();
        waitUntil(a::isFinishing);
        // Success shows "Registered" and closes the screen, and a server login then returns status
        // 200.
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Accounts.login(backend.url, "ann@example.com", "secret1").get("status").getAsInt());
    }

    @Test
    public void retrievePassword() throws IOException {
        Accounts.signUp(backend.url, "bob@example.com", "bob", "oldpass1");
        Activity a = open(RetrievePasswordActivity.class);
        captcha(a, "bob@example.com");
        twice(a, "newpass1");
        a.findViewById(R.id.tv_next_step).performClick();
        waitUntil(a::isFinishing);
        // After the reset the old password gets 422 and the new one 200.
        assertEquals(422, Accounts.login(backend.url, "bob@example.com", "oldpass1").get("status").getAsInt());
        assertEquals(200, Accounts.login(backend.url, "bob@example.com", "newpass1").get("status").getAsInt());
    }

    @Test
    public void retrieveNextStepFollowsAnEmailTypedLast() {
        Activity a = open(RetrievePasswordActivity.class);
        View next = a.findViewById(R.id.tv_next_step);
        type(a, R.id.et_verification_code, "123456");
        twice(a, "newpass1");
        assertFalse(next.isEnabled());
        type(a, R.id.et_email, "bob@example.com");
        assertTrue(next.isEnabled());
        type(a, R.id.et_email, "");
        assertFalse(next.isEnabled());
    }

    @Test
    public void refusals() throws IOException {
        Activity register = open(RegisteredAccountActivity.class);
        captcha(register, "cy@example.com");
        // The mailed code is overwritten with a wrong one, so the refusal is the code check's.
        type(register, R.id.et_verification_code, "000000x");
        twice(register, "secret1");
        register.findViewById(R.id.tv_next_step).performClick();
        refused(register, "Wrong verification code");

        Activity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.et_email, "cy@example.com");
        type(retrieve, R.id.et_verification_code, "123456");
        type(retrieve, R.id.et_password, "secret1");
        // The two new passwords differ, which gives the app's passwords_do_no_match text.
        type(retrieve, R.id.et_repeat_new_password, "secret2");
        retrieve.findViewById(R.id.tv_next_step).performClick();
        refused(retrieve, retrieve.getString(R.string.passwords_do_no_match));

        // A second user takes "dan", then Accounts.loggedIn is called for cy before the rename and
        // password screens open.
        Accounts.signUp(backend.url, "dan@example.com", "dan", "secret1");
        Accounts.loggedIn(backend.url, "cy@example.com", "cy", "secret1");
        Activity rename = open(ChangeUserNameActivity.class);
        type(rename, R.id.tv_user_name, "dan");
        rename.findViewById(R.id.tv_confirm).performClick();
        refused(rename, "This user name is taken");

        Activity password = open(ChangeUserPasswordActivity.class);
        // The wrong current password is refused, and the login below shows the password did not
        // become secret2.
        type(password, R.id.et_old_psd, "wrong11");
        type(password, R.id.et_new_password, "secret2");
        type(password, R.id.et_new_password_again, "secret2");
        password.findViewById(R.id.tv_next_step).performClick();
        refused(password, "Wrong current password");

        Activity login = open(LoginActivity.class);
        type(login, R.id.et_email, "cy@example.com");
        type(login, R.id.et_psd, "secret2");
        login.findViewById(R.id.tv_log_in).performClick();
        refused(login, "Wrong e-mail or password");
    }
}
