package com.soldebex.wallets.features.markets;

import static com.soldebex.wallets.StandInServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldebex.wallets.R;
import com.soldebex.wallets.StandInServerRule;
import com.soldebex.wallets.dto.DigiccyRecommend;
import com.soldebex.wallets.features.home.HomeActivity;
import com.soldebex.wallets.util.PrefsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.BackendServer;

/** The markets jobs from their screens, checked against what the stand-in server computes from its data. */
@RunWith(RobolectricTestRunner.class)
public class MarketsJobTest {
    /**
     * Supplies backend.url, the base address that reply uses and that the tests restore into
     * api.base.url.
     */
    @Rule
    public StandInServerRule backend = new StandInServerRule();

    /** The data the server answers at path, asked in English as the app asks. */
    public static JsonElement reply(StandInServerRule backend, String path) throws Exception {
        // path carries no leading slash, so it is appended straight to backend.url.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + path).openConnection();
        // Sends the same language the app sends, so localized fields such as names compare equal
        // to the screen text.
        c.setRequestProperty("Accept-Language", "en");
        try (InputStream in = c.getInputStream()) {
            // Only the data member of the reply envelope is returned; it may be an object or an
            // array, so callers convert it themselves, as list does. The stream is closed by
            // try-with-resources even if parsing throws.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /**
     * Every markets endpoint sits under v2/digiccy/, so path is just the rest, query string
     * included, e.g. "recommend/list?offset=0".
     */
    private JsonArray list(String path) throws Exception {
        return reply(backend, "v2/digiccy/" + path).getAsJsonArray();
    }

    /**
     * Numbers come back in their JSON text form, so the tests compare the server's exact digits
     * with the screen text.
     */
    public static String s(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    public static String text(View root, int id) {
        // A missing id gives a NullPointerException and a non-text view a ClassCastException;
        // either fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A change as the screens show it: "+" when up, then "%". */
    public static String rate(String degree) {
        // Zero and negatives get no sign added: "1.5" gives "+1.5%", "-2" gives "-2%" and "0"
        // gives "0%". The degree string is kept as sent, so its digits must match the screen
        // exactly.
        return (Double.parseDouble(degree) > 0 ? "+" : "") + degree + "%";
    }

    /** Lays the list out now (as the next frame would) with the row at position on screen. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling alone only schedules a layout, so the list is measured and laid out at its
        // current size to bind the holder now.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // This returns null if position is not attached after that layout, and the dereference
        // then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // Counts zero until the screen sets an adapter, so waits on count keep polling instead of
        // throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static List<Integer> types(RecyclerView rv) {
        // Maps each adapter position to its view type; comparing two such lists shows whether the
        // cards kept their places.
        return IntStream.range(0, count(rv)).map(rv.getAdapter()::getItemViewType).boxed().collect(Collectors.toList());
    }

    /** Lets the app run for ms milliseconds. */
    private static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition only turns true after end, so the wait lasts at least ms and goes through
        // the same waitUntil as every other wait here.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails with a NullPointerException if from started nothing; otherwise the activity is
        // built with the same intent, so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView openMarketsTab() {
        // The third bottom tab (index 2) is the markets tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottom_tab)).getChildAt(2).performClick();
        // Runs posted work so the fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home.getSupportFragmentManager().findFragmentByTag(MarketsTabFragment.class.getName())
                .getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void marketsTabShowsIndexesPremiumsAndPairs() throws Exception {
        // With red up, a positive change must use c_e63c51 and any other change c_3edbb8, as
        // checked in the pair loop.
        PrefsHelper.saveMarketColor("Red_up_and_green_down");
        RecyclerView rv = openMarketsTab();
        Activity home = (Activity) rv.getContext();
        // Eight rows are three cards at positions 0 to 2 and the first page of five pairs at
        // positions 3 to 7.
        waitUntil(() -> count(rv) == 8);
        // Asked of the server directly, so the expected values come from the same source the
        // screen read.
        JsonArray world = list("world_index/list"), premiums = list("transaction_premium"), pairs = list("recommend/list?offset=0");
        View cards = row(rv, 0);
        // World index 0 is shown with its yuan-side price and no sign, while indexes 1 and 2 feed
        // the ETH and BTC cards in dollars.
        assertEquals(s(world.get(0), "world_name"), text(cards, R.id.tv_ddci_title));
        assertEquals(s(world.get(0), "cnyprice"), text(cards, R.id.tv_ddic_usd));
        assertEquals(rate(s(world.get(0), "degree")), text(cards, R.id.tv_ddic_rate));
        assertEquals("ETH" + s(world.get(1), "world_name"), text(cards, R.id.tv_eth_ddci_title));
        assertEquals("$" + s(world.get(1), "usdprice"), text(cards, R.id.tv_eth_ddic_usd));
        assertEquals("$" + s(world.get(2), "usdprice"), text(cards, R.id.tv_btc_ddic_usd));
        assertEquals(rate(s(world.get(2), "degree")), text(cards, R.id.tv_btc_ddic_rate));
        ViewGroup coins = row(rv, 2).findViewById(R.id.ll_coinlist);
        // The premiums card holds one child per premium in server order, so child i is compared
        // with premium i.
        assertEquals(premiums.size(), coins.getChildCount());
        for (int i = 0; i < premiums.size(); i++) {
            assertEquals(s(premiums.get(i), "coin"), text(coins.getChildAt(i), R.id.tv_coins));
            assertEquals("$" + s(premiums.get(i), "otc_price"), text(coins.getChildAt(i), R.id.tv_off_market_price));
            assertEquals(s(premiums.get(i), "premium_rate"), text(coins.getChildAt(i), R.id.tv_preminm_rate));
        }
        for (int i = 0; i < 5; i++) {
            View pair = row(rv, 3 + i);
            assertEquals(s(pairs.get(i), "pair_name"), text(pair, R.id.tv_coin));
            assertEquals(s(pairs.get(i), "exch_name"), text(pair, R.id.tv_exchange));
            assertEquals("$" + s(pairs.get(i), "usdprice"), text(pair, R.id.tv_price));
            String degree = s(pairs.get(i), "24h_degree");
            assertEquals(rate(degree), text(pair, R.id.tv_rate));
            // A degree above zero, e.g. "2.1", picks c_e63c51; zero or below, e.g. "-0.4", picks
            // c_3edbb8.
            int colour = home.getResources().getColor(Double.parseDouble(degree) > 0 ? R.color.c_e63c51 : R.color.c_3edbb8);
            assertEquals(colour, ((ColorDrawable) pair.findViewById(R.id.tv_rate).getBackground()).getColor());
        }
        // The first pair row opens its detail with the pair's coin_show as the extra.
        row(rv, 3).performClick();
        assertEquals(s(pairs.get(0), "coin_show"), shadowOf(home).getNextStartedActivity().getStringExtra("coin_show"));
        row(rv, 0).findViewById(R.id.ll_exchanges_ranking).performClick();
        Intent btc = shadowOf(home).getNextStartedActivity();
        assertEquals("BTC", btc.getStringExtra("coin_show"));
        // The BTC card's intent title is "BTC" followed by the third world index name.
        assertEquals("BTC" + s(world.get(2), "world_name"), btc.getStringExtra("title"));
        View links = row(rv, 1);
        // ids and opened are parallel arrays: the link at index i must open the activity at the
        // same index.
        int[] ids = {R.id.ll_announcement, R.id.ll_capital_flow, R.id.ll_exchanges_ranking};
        Class<?>[] opened = {ExchangeAnnouncementActivity.class, CapitalFlowActivity.class, ExChangesRankingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            links.findViewById(ids[i]).performClick();
            // Idles the main looper so a click handled by posted work has started its activity
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "h740dp")
    public void coinDetailShowsHeadlineChartAndExchanges() throws Exception {
        // Runs on a 740dp-high screen, which decides how much of the list is laid out at once.
        CoinDetailActivity a = Robolectric.buildActivity(CoinDetailActivity.class, new Intent().putExtra("coin_show", "BTC")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        JsonArray coins = list("mkt_exchange?coin_show=BTC");
        // The count is coins.size() + 2: the chart row at 0, one exchange row at each of positions
        // 1 to coins.size(), and one further row.
        waitUntil(() -> count(rv) == coins.size() + 2);
        // The headline shows the first exchange in the list until another is picked.
        JsonObject top = coins.get(0).getAsJsonObject();
        assertEquals("BTC", text(a, R.id.tv_title));
        assertEquals("$" + s(top, "usdprice"), text(a, R.id.tv_top_index));
        // The yuan price is shown in brackets after the yuan sign, e.g. "41000" shows as
        // "(¥41000)".
        assertEquals("(¥" + s(top, "cnyprice") + ")", text(a, R.id.tv_cny_price));
        assertEquals(rate(s(top, "24h_degree")), text(a, R.id.tv_right_index));
        assertEquals("$" + s(top, "high_price"), text(a, R.id.tv_highest_price_24h_content));
        assertEquals("$" + s(top, "low_price"), text(a, R.id.tv_lowest_price_24h_content));
        assertEquals(s(top, "current_vol"), text(a, R.id.tv_trading_volume_24h_content));
        assertEquals(s(top, "ranking"), text(a, R.id.tv_rankings_of_market_value_content));
        LineChart chart = row(rv, 0).findViewById(R.id.line_chart);
        // The chart plots the trend for the selected exchange and pair keys. Only the point count
        // and the last price are compared, within 0.01 because chart entries hold floats.
        JsonArray trend = list("trend/" + s(top, "exch_key") + "/" + s(top, "pair_key"));
        waitUntil(() -> chart.getData() != null);
        List<Entry> points = chart.getData().dataSets.get(0).entries;
        assertEquals(trend.size(), points.size());
        assertEquals(trend.get(trend.size() - 1).getAsJsonObject().get("price").getAsFloat(), points.get(points.size() - 1).getY(), 0.01);
        for (int i = 0; i < coins.size(); i++) {
            View exchange = row(rv, i + 1);
            assertEquals(s(coins.get(i), "exch_name"), text(exchange, R.id.tv_coin));
            assertEquals("$" + s(coins.get(i), "usdprice"), text(exchange, R.id.tv_change_24h));
            assertEquals(rate(s(coins.get(i), "24h_degree")), text(exchange, R.id.tv_rate));
        }
        // The last exchange, whose row is at position coins.size(), becomes the selection on
        // click.
        JsonObject other = coins.get(coins.size() - 1).getAsJsonObject();
        JsonArray otherTrend = list("trend/" + s(other, "exch_key") + "/" + s(other, "pair_key"));
        row(rv, coins.size()).performClick();
        // The headline switches at once on the click, while the chart waits for its trend request.
        assertEquals("$" + s(other, "usdprice"), text(a, R.id.tv_top_index));
        float otherLast = otherTrend.get(otherTrend.size() - 1).getAsJsonObject().get("price").getAsFloat();
        // The chart row is fetched again on each check because position 0 may be bound to a new
        // view after the switch. Only the last point is compared with the new trend.
        waitUntil(() -> {
            List<Entry> line = ((LineChart) row(rv, 0).findViewById(R.id.line_chart)).getData().dataSets.get(0).entries;
            return Math.abs(line.get(line.size() - 1).getY() - otherLast) < 0.01;
        });
    }

    @Test
    public void globalIndexShowsEachRegion() throws Exception {
        // The title extra is shown as given; coin_show picks which coin's regional indexes are
        // asked for.
        Intent intent = new Intent().putExtra("title", "ETH Global Index").putExtra("coin_show", "ETH");
        GlobalIndexActivity a = Robolectric.buildActivity(GlobalIndexActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        JsonArray areas = list("coin/ETH/area_index/list");
        waitUntil(() -> count(rv) == areas.size());
        assertEquals("ETH Global Index", text(a, R.id.tv_title));
        for (int i = 0; i < areas.size(); i++) {
            View cell = row(rv, i);
            // Each region is labelled with the coin prefix; the dollar price is in the view with
            // id cnyPrice and the yuan price in usdPrice.
            assertEquals("ETH" + s(areas.get(i), "world_name"), text(cell, R.id.chineseIndex));
            assertEquals("$" + s(areas.get(i), "usdprice"), text(cell, R.id.cnyPrice));
            assertEquals("¥" + s(areas.get(i), "cnyprice"), text(cell, R.id.usdPrice));
            assertEquals(rate(s(areas.get(i), "degree")), text(cell, R.id.rate));
        }
    }

    @Test
    public void capitalFlowListsEachExchange() throws Exception {
        CapitalFlowActivity a = Robolectric.buildActivity(CapitalFlowActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        JsonArray flows = list("fund_flow?offset=0");
        waitUntil(() -> count(rv) == flows.size());
        // The title is a string resource, so it is compared with whatever the current locale
        // resolves to.
        assertEquals(a.getString(R.string.capital_flow), text(a, R.id.tv_title));
        for (int i = 0; i < flows.size(); i++) {
            View flow = row(rv, i);
            assertEquals(s(flows.get(i), "exch_name"), text(flow, R.id.exchange_name));
            assertEquals("$" + s(flows.get(i), "usd_flow"), text(flow, R.id.cny_price));
            // turnover_rate loses trailing zeros before the sign is added: "1.50" gives "+1.5%"
            // and "2.000" gives "+2%".
            assertEquals(rate(new BigDecimal(s(flows.get(i), "turnover_rate")).stripTrailingZeros().toPlainString()), text(flow, R.id.rate));
        }
    }

    @Test
    public void capitalFlowShowsAnExchangeWithoutTradesAtZero() throws Exception {
        // An exchange with no pairs has no turnover, so its turnover rate comes as "NaN".
        Path dir = Files.createTempDirectory("backend");
        for (File f : new File("stubs/server/data").listFiles()) {
            if (!f.getName().equals("markets.json")) Files.createSymbolicLink(dir.resolve(f.getName()), f.getAbsoluteFile().toPath());
        }
        JsonObject markets = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/markets.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // A deep copy of the first exchange, given a new key and English name, is appended last,
        // so it becomes the last row.
        JsonObject quiet = markets.getAsJsonArray("exchanges").get(0).getAsJsonObject().deepCopy();
        quiet.addProperty("key", "quiet");
        quiet.addProperty("en", "Quiet");
        markets.getAsJsonArray("exchanges").add(quiet);
        Files.write(dir.resolve("markets.json"), markets.toString().getBytes(StandardCharsets.UTF_8));
        // start(0) binds any free port. stop in the finally block shuts the server even if an
        // assertion fails.
        BackendServer server = new BackendServer(dir.toString()).start(0);
        System.setProperty("api.base.url", "http://localhost:" + server.port() + "/");
        try {
            CapitalFlowActivity a = Robolectric.buildActivity(CapitalFlowActivity.class).setup().get();
            RecyclerView rv = a.findViewById(R.id.recyclerview);
            int rows = markets.getAsJsonArray("exchanges").size();
            waitUntil(() -> count(rv) == rows);
            assertEquals("Quiet", text(row(rv, rows - 1), R.id.exchange_name));
            // The NaN rate sent for this exchange is shown as "0%" with no sign; rate is not used,
            // since it would give "NaN%".
            assertEquals("0%", text(row(rv, rows - 1), R.id.rate));
        } finally {
            server.stop();
        }
    }

    @Test
    public void exchangeRankingListsByTurnover() throws Exception {
        ExChangesRankingActivity a = Robolectric.buildActivity(ExChangesRankingActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        JsonArray ranking = list("exchange_top?offset=0");
        waitUntil(() -> count(rv) == ranking.size());
        for (int i = 0; i < ranking.size(); i++) {
            View exchange = row(rv, i);
            // Rank numbers are 1-based positions, so the list must keep the server's order.
            assertEquals(String.valueOf(i + 1), text(exchange, R.id.tv_number));
            assertEquals(s(ranking.get(i), "exch_name"), text(exchange, R.id.tv_exchange_name));
            // The price column shows the exchange's current dollar turnover.
            assertEquals("$" + s(ranking.get(i), "usd_current_turnover"), text(exchange, R.id.tv_price));
        }
    }

    @Test
    public void announcementOpensBulletinAndItsOriginalLink() throws Exception {
        ExchangeAnnouncementActivity a = Robolectric.buildActivity(ExchangeAnnouncementActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        JsonArray bulletins = list("bulletin/list?offset=0");
        waitUntil(() -> count(rv) == bulletins.size());
        for (int i = 0; i < bulletins.size(); i++) {
            View b = row(rv, i);
            assertEquals(s(bulletins.get(i), "web_name"), text(b, R.id.name));
            assertEquals(s(bulletins.get(i), "title"), text(b, R.id.announcement_text));
            // time_published is in seconds, so it is multiplied by 1000 and formatted as
            // year-month-day in the JVM's default time zone; e.g. 86400 gives 1970-01-02 in UTC.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1000 * bulletins.get(i).getAsJsonObject().get("time_published").getAsLong())),
                    text(b, R.id.time));
        }
        row(rv, 0).performClick();
        // The detail is built with the intent the click started, so it loads the clicked bulletin.
        BulletinDetailActivity detail = follow(a, BulletinDetailActivity.class);
        JsonElement bulletin = reply(backend, "v2/digiccy/bulletin/" + s(bulletins.get(0), "id"));
        // The title is filled only once the detail request returns.
        waitUntil(() -> text(detail, R.id.bulletin_title).length() > 0);
        assertEquals(s(bulletin, "title"), text(detail, R.id.bulletin_title));
        assertEquals(s(bulletin, "web_name"), text(detail, R.id.media_name));
        // main is HTML, and the screen shows its rendered text, so the expected value goes through
        // the same Html.fromHtml.
        assertEquals(Html.fromHtml(s(bulletin, "main")).toString(), text(detail, R.id.bulletin_main));
        TextView signature = detail.findViewById(R.id.bulletin_signature);
        Spanned spanned = (Spanned) signature.getText();
        // Calls onClick on the first clickable span in the signature text, as a tap on it would,
        // which starts the web screen.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(signature);
        WebViewActivity web = follow(detail, WebViewActivity.class);
        // The web screen loads original_link and uses the bulletin title as its own.
        assertEquals(s(bulletin, "original_link"), shadowOf((WebView) web.findViewById(R.id.about_child_webview)).getLastLoadedUrl());
        assertEquals(s(bulletin, "title"), text(web, R.id.tv_title));
    }

    @Test
    public void ddciShowsIndexChartPerPeriodAndPaper() throws Exception {
        // The controller is kept so the test can pause and resume the screen at the end.
        ActivityController<DdciActivity> screen = Robolectric.buildActivity(DdciActivity.class).setup();
        DdciActivity a = screen.get();
        JsonElement index = reply(backend, "v2/digiccy/exponential?exponent_show=detail");
        JsonElement intro = reply(backend, "v2/digiccy/exponential/intro");
        // Waits for both the detail request and the intro request to fill their views.
        waitUntil(() -> text(a, R.id.tv_top_index).length() > 0 && text(a, R.id.tv_ddic_title).length() > 0);
        assertEquals(s(index, "current_index"), text(a, R.id.tv_top_index));
        assertEquals(s(index, "24hr_high"), text(a, R.id.tv_highest_in_24_hour));
        assertEquals(s(index, "24hr_lower"), text(a, R.id.tv_lowest_in_24_hour));
        assertEquals(rate(s(index, "index_change_rate")), text(a, R.id.tv_right_index));
        // index_change follows the same sign rule but without a percent sign, e.g. "12.5" shows as
        // "+12.5".
        assertEquals(rate(s(index, "index_change")).replace("%", ""), text(a, R.id.tv_left_index));
        LineChart chart = a.findViewById(R.id.line_chart);
        ViewGroup tabs = a.findViewById(R.id.commontablayout);
        String[] periods = {"four", "whole", "week", "all"};
        for (int i = 0; i < periods.length; i++) {
            tabs.getChildAt(i).performClick();
            JsonArray trend = list("exponential?exponent_show=" + periods[i]);
            // Tab i asks for periods[i]. The wait needs the chart to hold that period's point
            // count, so a series left from the previous tab passes only if it has the same size.
            waitUntil(() -> chart.getData() != null && chart.getData().dataSets.get(0).entries.size() == trend.size());
            List<Entry> points = chart.getData().dataSets.get(0).entries;
            // Only the first point is compared, within 0.01 for float rounding.
            assertEquals(trend.get(0).getAsJsonObject().get("exponent").getAsFloat(), points.get(0).getY(), 0.01);
        }
        assertEquals(s(intro, "coin_show"), text(a, R.id.tv_ddic_title));
        assertEquals(Html.fromHtml(s(intro, "summary")).toString(), text(a, R.id.tv_content));
        a.findViewById(R.id.tv_book_title).performClick();
        PdfActivity pdf = follow(a, PdfActivity.class);
        // The PDF screen loads a bundled viewer page with the paper URL as its query string.
        assertEquals("file:///android_asset/index_files/pdf.html?" + s(intro, "coin_paper"),
                shadowOf((WebView) pdf.findViewById(R.id.about_child_webview)).getLastLoadedUrl());
        try (InputStream paper = new URL(s(intro, "coin_paper")).openStream()) {
            // A PDF file starts with "%PDF", so the first four bytes show the paper URL serves a
            // real document.
            assertEquals("%PDF", new String(new byte[]{(byte) paper.read(), (byte) paper.read(), (byte) paper.read(), (byte) paper.read()}));
        }

        // Paused, the screen stops its five-second reloads; resumed, it starts them again.
        screen.pause();
        // The one-second wait lets any reload already under way finish before the chart data is
        // noted.
        run(1000);
        Object drawn = chart.getData();
        // Six seconds is longer than one five-second period, so a running poll would have replaced
        // the data object; assertSame checks it is still the very same object.
        run(6000);
        assertSame(drawn, chart.getData());
        screen.resume();
        // Resuming must bring a new data object within the wait.
        waitUntil(() -> chart.getData() != drawn);
    }

    @Test
    public void pagingEndsAtTheTotalAndAFailedLoadReloads() throws Exception {
        RecyclerView rv = openMarketsTab();
        waitUntil(() -> count(rv) == 8);
        // The footer lives in the list's parent, outside the adapter rows.
        View footer = ((View) rv.getParent()).findViewById(R.id.tv_des);
        // The total is the first page of five pairs plus whatever the page from offset 5 holds.
        int pairs = 5 + list("recommend/list?offset=5").size();
        // Lays the list out once so it has a size before scrolling.
        row(rv, 0);
        // Scrolls far past the end to ask for the next page.
        rv.scrollBy(0, 100000);
        // Three cards plus every pair; once all are in, paging stops and the footer shows.
        waitUntil(() -> count(rv) == 3 + pairs);
        assertEquals(View.VISIBLE, footer.getVisibility());

        int closed;
        // Binds a free port and closes it at once, leaving a port with nothing listening, so the
        // app's requests fail.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("api.base.url", "http://localhost:" + closed + "/");
        CapitalFlowActivity a = Robolectric.buildActivity(CapitalFlowActivity.class).setup().get();
        View failed = a.findViewById(R.id.cl_load_failed);
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
        System.setProperty("api.base.url", backend.url);
        a.findViewById(R.id.tv_reload).performClick();
        RecyclerView flows = a.findViewById(R.id.recyclerview);
        int rows = list("fund_flow?offset=0").size();
        waitUntil(() -> count(flows) == rows);
        // A successful reload hides the failure view again.
        assertEquals(View.GONE, failed.getVisibility());
    }

    /**
     * Points the app at a server that reads each request line and hangs up; once it has the one
     * naming {@code request}, it first points the app back at the stand-in server, so the requests
     * that follow succeed.
     */
    private ServerSocket hangUpUntil(String request) throws IOException {
        // Port 0 picks any free port.
        ServerSocket failing = new ServerSocket(0);
        // Serves one connection at a time on a background thread. When the caller's
        // try-with-resources closes the socket, accept throws and the loop ends.
        new Thread(() -> {
            while (true) {
                try (Socket c = failing.accept()) {
                    // Only the request line is read, and the socket closes without an answer, so
                    // the app's request fails. String.valueOf turns a null line into "null", so
                    // contains does not throw.
                    String line = String.valueOf(new BufferedReader(new InputStreamReader(c.getInputStream())).readLine());
                    // The matching request itself still fails; only the requests after it reach
                    // backend.url.
                    if (line.contains(request)) System.setProperty("api.base.url", backend.url);
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        System.setProperty("api.base.url", "http://localhost:" + failing.getLocalPort() + "/");
        return failing;
    }

    @Test
    public void marketsTabListsPairsWhenBothTopCardsFail() throws Exception {
        // The world-index and premium requests both hang up, and the address is restored on the
        // premium one, so the pairs request that follows succeeds.
        try (ServerSocket failing = hangUpUntil("transaction_premium")) {
            RecyclerView rv = openMarketsTab();
            int pairs = list("recommend/list?offset=0").size();
            // pairs + 1 rows: the announcement card at position 0 and the pairs, with no index or
            // premium card.
            waitUntil(() -> count(rv) == pairs + 1);
            assertEquals(DigiccyRecommend.TYPE_EXCHANGE_ANNOUNCEMENT, (int) types(rv).get(0));
        }
    }

    @Test
    public void topCardsRefreshInPlaceAfterAFailedFirstLoadAndAPullEmptiesTheList() throws Exception {
        // The first word-index request fails, and the premiums request that follows succeeds.
        try (ServerSocket failing = hangUpUntil("world_index")) {
            RecyclerView rv = openMarketsTab();
            // Waits for a partial list, because the failed world-index card may be missing at
            // first.
            waitUntil(() -> count(rv) >= 6);
            List<Integer> shown = types(rv);
            // A one-element array lets the anonymous observer count, since captured locals must be
            // effectively final.
            int[] changes = {0};
            rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    changes[0]++;
                }
            });
            // The five-second poll brings words and premiums; neither takes another card's place.
            waitUntil(() -> changes[0] >= 2);
            // The same types at the same positions mean each refreshed card replaced its own row
            // rather than being inserted elsewhere.
            assertEquals(shown, types(rv));

            // A pull down empties the list at once; scrolled before the new page comes, it stays whole.
            View refresh = (View) rv.getParent();
            // A down, a 1000-pixel drag downward and an up make the refresh layout treat this as a
            // pull to refresh.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
            // Runs the refresh start so the list is emptied before the scroll.
            shadowOf(Looper.getMainLooper()).idle();
            // Scrolling the emptied list must not break it; the new page then refills all eight
            // rows.
            rv.scrollBy(0, 300);
            waitUntil(() -> count(rv) == 8);
        }
    }
}
