package exchange;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;

/**
 * Footer holder, bound at the position just past the last currency.
 */
public final class UpdateTimeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Equals the view type given to plain currency rows, not the one for this footer.
     */
    public static final int TYPE_ITEM = 0;
    public final CurrencyListAdapter adapter;
    public final TextView labelView;
    public final TextView valueView;

    public UpdateTimeViewHolder(CurrencyListAdapter currencyListAdapter, View view) {
        super(view);
        this.adapter = currencyListAdapter;
        View findViewById = view.findViewById(2131230807);
        c_2.g(findViewById, "findViewById(...)");
        this.labelView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231414);
        c_2.g(findViewById2, "findViewById(...)");
        this.valueView = (TextView) findViewById2;
    }
}
