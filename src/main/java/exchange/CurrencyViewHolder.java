package exchange;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;

/**
 * Used for both the plain and the highlighted row layouts, so each layout must contain all six
 * views with these widget types; any other widget type fails its cast here.
 */
public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final CurrencyListAdapter adapter;

    /**
     * Each bind writes the amount to only one of amountEdit and amountText, chosen by whether
     * amountEdit is visible.
     */
    public final EditText amountEdit;

    public final TextView amountText;

    /** The watcher added to amountEdit by the last bind, removed by the next. */
    public AmountTextWatcher amountWatcher;

    public final TextView codeView;
    public final ImageView replaceButton;
    public final TextView nameView;

    public CurrencyViewHolder(CurrencyListAdapter currencyListAdapter, View view) {
        super(view);
        this.adapter = currencyListAdapter;
        View findViewById = view.findViewById(2131230913);
        c_2.g(findViewById, "findViewById(...)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131230912);
        c_2.g(findViewById2, "findViewById(...)");
        this.amountEdit = (EditText) findViewById2;
        View findViewById3 = view.findViewById(2131230915);
        c_2.g(findViewById3, "findViewById(...)");
        this.amountText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131230914);
        c_2.g(findViewById4, "findViewById(...)");
        this.codeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131231019);
        c_2.g(findViewById5, "findViewById(...)");
        this.replaceButton = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(2131231018);
        c_2.g(findViewById6, "findViewById(...)");
        this.deleteButton = (ImageView) findViewById6;
    }
}
