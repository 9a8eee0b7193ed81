/*
 * Runs the currency converter against the stub server's rates. Rows are read through their view
 * holders after a forced layout. Tapping a row's amount swaps it for an edit field and makes that
 * currency the base, and typed amounts convert the other rows. Other tests cover a failed load and
 * its retry, the picker's search and result, and adding and deleting codes, whose list is also
 * saved in preferences. The expected figures share one set of rates: 1000 CNY is 140.84 USD and
 * 21126.76 JPY, and 100 USD or 15000 JPY each give 710.00 CNY.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdanex.moyutoolbox.ad.AdEventRelay;
import com.ixdanex.moyutoolbox.api.ExchangeApiService;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;
import com.ixdanex.moyutoolbox.api.RetrofitClient;
import java.io.IOException;
import retrofit2.Call;
import com.ixdanex.moyutoolbox.exchange.ExchangeActivity;
import com.ixdanex.moyutoolbox.exchange.ExchangeSelectionActivity;
import com.ixdanex.moyutoolbox.utils.AppPrefs;
import com.ixdanex.moyutoolbox.exchange.CurrencyViewHolder;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static ExchangeActivity loaded() throws Exception {
        ExchangeActivity exchange = TestSupport.<ExchangeActivity>openTool("exchange", "汇率换算").setup().get();
        // currencyAdapter stays null until the rates have loaded. The layout then builds the rows
        // that row() looks up.
        TestSupport.waitUntil(() -> exchange.currencyAdapter != null);
        TestSupport.layout(exchange.exchangeRecyclerView);
        return exchange;
    }

    private static CurrencyViewHolder row(ExchangeActivity exchange, int position) {
        // Returns null for a position that is not laid out yet, so callers lay the list out first.
        return (CurrencyViewHolder) exchange.exchangeRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Starts with CNY as the base at 1000.00 and USD second. Row 2 carries the rates' update time.
     * Typing 100 into the USD edit field moves the base to USD and recomputes CNY as 710.00.
     */
    @Test
    public void ratesConvertTheBaseAmountAndTypingConvertsTheOthers() throws Exception {
        ExchangeActivity exchange = loaded();
        assertEquals("人民币", row(exchange, 0).nameView.getText().toString());
        assertEquals("1000.00", row(exchange, 0).amountText.getText().toString());
        assertEquals("USD", row(exchange, 1).codeView.getText().toString());
        assertEquals("140.84", row(exchange, 1).amountText.getText().toString());
        TextView updated = exchange.exchangeRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.update_value);
        assertTrue(updated.getText().toString().startsWith("汇率更新时间：20"));

        row(exchange, 1).amountText.performClick();
        // Lays the list out on every check so the row's holder reflects the adapter's latest
        // changes.
        TestSupport.waitUntil(() -> { TestSupport.layout(exchange.exchangeRecyclerView); return row(exchange, 1).amountEdit.getVisibility() == View.VISIBLE; });
        EditText usd = row(exchange, 1).amountEdit;
        usd.setText("100");
        TestSupport.waitUntil(() -> { TestSupport.layout(exchange.exchangeRecyclerView); return row(exchange, 0).amountText.getText().toString().equals("710.00"); });
        assertEquals("USD", exchange.baseCurrency);
    }

    @Test
    public void movingTheSelectionFromRowToRowKeepsTheAmounts() throws Exception {
        // Saving the list before the activity opens fixes the rows to CNY, USD and JPY in that
        // order.
        AppPrefs.saveList(org.robolectric.RuntimeEnvironment.getApplication(), "KEY_EXCHANGE_LIST", Arrays.asList("CNY", "USD", "JPY"));
        ExchangeActivity exchange = loaded();
        // Selects USD, then JPY, then CNY again. At the end the amounts must equal the first
        // load's, so moving the selection must not make the values drift.
        for (int position : new int[]{1, 2, 0}) {
            row(exchange, position).amountText.performClick();
            TestSupport.waitUntil(() -> { TestSupport.layout(exchange.exchangeRecyclerView); return row(exchange, position).amountEdit.getVisibility() == View.VISIBLE; });
            // the rows' change animations end, as between a user's taps
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            TestSupport.layout(exchange.exchangeRecyclerView);
        }
        assertEquals("CNY", exchange.baseCurrency);
        assertEquals("1000.00", row(exchange, 0).amountEdit.getText().toString());
        assertEquals("140.84", row(exchange, 1).amountText.getText().toString());
        assertEquals("21126.76", row(exchange, 2).amountText.getText().toString());
    }

    @Test
    public void anAddedCodeTakesTheSavedOrderAndItsRowConvertsTheOthers() throws Exception {
        ExchangeActivity exchange = loaded();
        // The update label in row 2 starts the picker for a result. Here the picker is skipped and
        // its reply, COUNTRY JPY, is fed back directly, which puts JPY in row 2 after the two
        // default rows.
        exchange.exchangeRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.update_label).performClick();
        ShadowActivity.IntentForResult started = shadowOf(exchange).getNextStartedActivityForResult();
        shadowOf(exchange).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("COUNTRY", "JPY"));
        TestSupport.layout(exchange.exchangeRecyclerView);
        assertEquals("JPY", row(exchange, 2).codeView.getText().toString());

        row(exchange, 2).amountText.performClick();
        TestSupport.waitUntil(() -> { TestSupport.layout(exchange.exchangeRecyclerView); return row(exchange, 2).amountEdit.getVisibility() == View.VISIBLE; });
        assertEquals("JPY", row(exchange, 2).codeView.getText().toString());
        // 15000 JPY gives 710.00 CNY and 100.00 USD, the same CNY that 100 USD gave in the first
        // test.
        row(exchange, 2).amountEdit.setText("15000");
        TestSupport.waitUntil(() -> { TestSupport.layout(exchange.exchangeRecyclerView); return row(exchange, 0).amountText.getText().toString().equals("710.00"); });
        assertEquals("100.00", row(exchange, 1).amountText.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryReloads() throws Exception {
        ExchangeActivity exchange = loaded();
        // The call is only built, never run. It is handed with an IOException to the relay's
        // onFailure, which must show the error view and hide the list.
        Call<ExchangeRateResponse> call = RetrofitClient.getClient("https://api.exchangerate-api.com").create(ExchangeApiService.class).getExchangeRate();
        new AdEventRelay<ExchangeRateResponse>(0, exchange).onFailure(call, new IOException("offline"));
        assertEquals(View.VISIBLE, exchange.errorView.getVisibility());
        assertEquals(View.GONE, exchange.exchangeRecyclerView.getVisibility());

        // Retry shows the progress bar at once. The list comes back, and the error view hides,
        // once the reload has answered.
        exchange.errorView.findViewById(R.id.card_retry).performClick();
        assertEquals(View.VISIBLE, exchange.progressBar.getVisibility());
        TestSupport.waitUntil(() -> exchange.exchangeRecyclerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, exchange.errorView.getVisibility());
    }

    /**
     * The picker lists 12 currencies. "欧" narrows the list to one by name and lower-case "gb" to
     * one by code, and the clear button brings all 12 back.
     */
    @Test
    public void thePickerFiltersByNameOrCodeAndTheChoiceIsAdded() throws Exception {
        ExchangeActivity exchange = loaded();
        exchange.exchangeRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.update_label).performClick();
        ShadowActivity.IntentForResult started = shadowOf(exchange).getNextStartedActivityForResult();

        ExchangeSelectionActivity picker = Robolectric.buildActivity(ExchangeSelectionActivity.class, started.intent).setup().get();
        RecyclerView results = picker.findViewById(R.id.exchange_recycler_view_currency_list);
        assertEquals(12, results.getAdapter().getItemCount());
        EditText search = picker.findViewById(R.id.exchange_search_edit);
        search.setText("欧");
        assertEquals(1, results.getAdapter().getItemCount());
        search.setText("gb");
        assertEquals(1, results.getAdapter().getItemCount());
        picker.findViewById(R.id.exchange_search_clear_btn).performClick();
        assertEquals(12, results.getAdapter().getItemCount());
        search.setText("eur");
        // After "eur" the list is laid out so its first row can be tapped. The tap finishes the
        // picker with COUNTRY EUR as its result.
        TestSupport.layout(results);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("EUR", chosen.getStringExtra("COUNTRY"));

        // Feeding the result back appends EUR and saves the list as a JSON array string. EUR's row
        // is found through the adapter's own list, and its delete button removes EUR again.
        shadowOf(exchange).receiveResult(started.intent, Activity.RESULT_OK, chosen);
        assertEquals(Arrays.asList("CNY", "USD", "EUR"), exchange.inListCurrency);
        assertEquals("[\"CNY\",\"USD\",\"EUR\"]", AppPrefs.getValue(exchange, "KEY_EXCHANGE_LIST", ""));
        TestSupport.layout(exchange.exchangeRecyclerView);
        int eur = exchange.currencyAdapter.currencies.indexOf("EUR");
        assertEquals(View.VISIBLE, row(exchange, eur).deleteButton.getVisibility());
        row(exchange, eur).deleteButton.performClick();
        assertEquals(Arrays.asList("CNY", "USD"), exchange.inListCurrency);
    }
}
