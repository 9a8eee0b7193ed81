/*
 * Shows exchange rates for a saved list of currency codes. onCreate sets up the status bar,
 * toolbar, retry card and two result launchers, and reads the code list from the TOOL_SP
 * preferences, falling back to CNY and USD. It then calls loadExchangeRates, which shows the
 * spinner, hides the list and error views, and queues a Retrofit request whose callback is an
 * AdEventRelay built with this activity. showRates turns exchangeRateResponse and the saved list
 * into adapter rows and formats the update time. showRates returns early until
 * exchangeRateResponse is set.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.ad.AdEventRelay;

import kotlin.collections.CollectionsKt;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.api.ExchangeApiService;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;
import com.ixdanex.moyutoolbox.api.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import retrofit2.Call;


public final class ExchangeActivity extends BaseActivity {

    public ProgressBar progressBar;

    public RecyclerView exchangeRecyclerView;

    public CurrencyListAdapter currencyAdapter;

    /**
     * Last fetched response; while it is null, showRates leaves the list unchanged.
     */
    public ExchangeRateResponse exchangeRateResponse;

    public View errorView;
    /**
     * Saved currency codes in display order, set once in onCreate. showRates uses them both to
     * filter the rows and to order them.
     */
    public ArrayList inListCurrency;

    public ActivityResultLauncher listResultLauncher;

    public ActivityResultLauncher currencyResultLauncher;

    /**
     * Holds "-" until showRates formats the response's update time.
     */
    public String updateTime = "-";

    public String baseCurrency = "CNY";

    /**
     * Starts at -1, a value that no list index takes.
     */
    public int selectedPosition = -1;

    public String inputValue = "";

    public double baseAmount = 1000.0d;

    public Runnable pendingTask = new ExchangeIdleTask();

    public Handler handler;

    public final void showRates() {
        ExchangeRateResponse exchangeRateResponse = this.exchangeRateResponse;
        if (exchangeRateResponse == null) {
            return;
        }
        ArrayList codes = new ArrayList();
        Collection<String> keySet = exchangeRateResponse.getRates().keySet();
        ArrayList filtered = new ArrayList();
        // Keeps only codes that are both in the response and in the saved list, in the saved
        // list's order. Saved codes the response lacks are silently dropped.
        for (Object obj : this.inListCurrency) {
            String code = (String) obj;
            if (keySet.contains(code)) {
                filtered.add(obj);
            }
        }
        codes.addAll(filtered);
        // Copied into a mutable list, which is then handed to the adapter as its rows.
        List rows = CollectionsKt.toMutableList((Collection) codes);
        long timeLastUpdated = exchangeRateResponse.getTimeLastUpdated();
        // timeLastUpdated is treated as seconds and multiplied by 1000 because Date takes
        // milliseconds. The text is written in the device's default time zone.
        this.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeLastUpdated * 1000));
        // A new layout manager and adapter are set on every call, so each response rebuilds the
        // list rather than updating it.
        this.exchangeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(this, rows);
        this.currencyAdapter = currencyListAdapter;
        this.exchangeRecyclerView.setAdapter(currencyListAdapter);
    }

    public final void loadExchangeRates() {
        // The service is created anew against the fixed base URL on each load, including each
        // retry.
        Call<ExchangeRateResponse> exchangeRate = ((ExchangeApiService) RetrofitClient.getClient("https://api.exchangerate-api.com").create(ExchangeApiService.class)).getExchangeRate();
        // Loading state: only the spinner is visible until the callback changes the views.
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
        this.exchangeRecyclerView.setVisibility(View.GONE);
        // enqueue runs asynchronously, so this method returns before any rates arrive. The result
        // goes to the relay built with tag 0 and this activity.
        exchangeRate.enqueue(new AdEventRelay(0, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The whole body is wrapped so that the checked JSONException from parsing the saved list
        // can escape through sneakyThrow.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_exchange);
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.color_white);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
            // The toolbar field comes from BaseActivity and may be null, so the menu listener is
            // only attached when it exists.
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setOnMenuItemClickListener(new ExchangeResultHandler(this, 0));
            }
            this.progressBar = findViewById(R.id.exchange_recycler_view_progress);
            this.exchangeRecyclerView = findViewById(R.id.exchange_recycler_view_currency_list);
            // This Handler is bound to the main looper, so anything posted to it runs on the UI
            // thread.
            this.handler = new Handler(Looper.getMainLooper());
            this.errorView = findViewById(R.id.exchange_error_view);
            this.errorView.findViewById(R.id.card_retry).setOnClickListener(new ExchangeClickListener(this, 0));
            // This is a JSON array string of codes, or null if none was ever saved.
            String string = getSharedPreferences("TOOL_SP", 0).getString("KEY_EXCHANGE_LIST", null);
            List listOf = null;
            if (string != null) {
                JSONArray jsonArray = new JSONArray(string);
                listOf = new ArrayList(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The entries are stored as plain Objects; showRates later casts each one to
                    // String.
                    listOf.add(jsonArray.get(i));
                }
            }
            // With no saved list, the defaults are CNY then USD in that order.
            if (listOf == null) {
                listOf = new ArrayList();
                listOf.add("CNY");
                listOf.add("USD");
            }
            this.inListCurrency = (ArrayList) listOf;
            // AndroidX requires launchers to be registered before the activity is started, hence
            // here in onCreate. Both launchers share ExchangeResultHandler and are told apart by
            // codes 1 and 2.
            this.listResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExchangeResultHandler(this, 1));
            this.currencyResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExchangeResultHandler(this, 2));
            // This is called last because loadExchangeRates touches progressBar, errorView and the
            // recycler view, which must already be found.
            loadExchangeRates();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable is rethrown as is. The
        // declared return type only lets callers write "throw sneakyThrow(...)"; this method never
        // returns.
        throw (T) thrown;
    }
}
