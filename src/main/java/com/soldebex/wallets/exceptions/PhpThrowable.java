/*
 * RxJava error consumer that turns a failure into a toast and then hands it to the subclass's
 * onError. With no network it shows only the no-connection toast and does not call onError. For an
 * HTTP error it pulls the first message out of the JSON error body and then calls onError. Any
 * other throwable goes to onError and has its stack trace printed.
 */
package com.soldebex.wallets.exceptions;

import android.text.TextUtils;

import com.soldebex.wallets.App;
import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.ErrorMessage;
import com.soldebex.wallets.util.NetworkMonitor;
import com.soldebex.wallets.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class PhpThrowable implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        // Stays empty if no message could be read, which suppresses the toast at the end.
        String err = "";

        // check internet
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            err = App.getInstance().getString(R.string.no_network_connection);
        } else if (throwable instanceof HttpException) {
            try {
                // 找到可以读取body的方式
                HttpException httpException = (HttpException) throwable;
                ResponseBody responseBody = httpException.response().errorBody();
                String string = responseBody.string();
                JSONObject jsonObject = new JSONObject(string);
                // The value under "errors" is read as text and parsed by Gson as an array of
                // ErrorMessage, so for a body like {"errors":[...]} the first entry's message
                // becomes the toast.
                string = jsonObject.getString("errors");

                List<ErrorMessage> tErrorMessages = stringToArray(string,
                        ErrorMessage[].class);
                ErrorMessage tErrorMessage = tErrorMessages.get(0);
                err = tErrorMessage.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // An empty array makes get(0) throw, and a missing body or key fails earlier. Each
                // such failure lands in one of these catches and leaves err empty, so no toast
                // appears but onError still runs.
                e.printStackTrace();
            }
            onError(throwable);
        } else {
            onError(throwable);
            throwable.printStackTrace();
        }

        if (!TextUtils.isEmpty(err)) {
            ToastUtils.showToast(App.getInstance(), err);
        }
    }

    /**
     * Gson builds an array of the given array type, and Arrays.asList wraps it as a fixed-size
     * list backed by that array.
     */
    public static <T> List<T> stringToArray(String s, Class<T[]> clazz) {
        T[] arr = new Gson().fromJson(s, clazz);
        return Arrays.asList(arr);
    }

    public abstract void onError(Throwable throwable);

}
