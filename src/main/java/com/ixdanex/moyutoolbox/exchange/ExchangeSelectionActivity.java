/*
 * Lists the currency codes passed in the AVAILABLE_CURRENCIES extra and lets the user filter them
 * by typing. Each code becomes a CurrencyItem named by CurrencyItem.nameOf, and items with empty
 * names are dropped before the list reaches SearchResultAdapter. Typing goes to a
 * CurrencySearchWatcher, which is given the clear button, the raw code list and the adapter.
 * Tapping the clear button empties the search box, and that text change also reaches the watcher.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;


import java.util.ArrayList;
import java.util.Iterator;


public final class ExchangeSelectionActivity extends BaseActivity {

    public String keyword = "";

    public ArrayList currencyItems = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exchange_search);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_white);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        ArrayList<String> arrayListStringArrayListExtra = getIntent().getStringArrayListExtra("AVAILABLE_CURRENCIES");
        // A missing extra becomes an empty list, so the screen opens with no rows rather than
        // failing.
        if (arrayListStringArrayListExtra == null) {
            arrayListStringArrayListExtra = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.exchange_recycler_view_currency_list);
        EditText editText = (EditText) findViewById(R.id.exchange_search_edit);
        ImageView imageView = (ImageView) findViewById(R.id.exchange_search_clear_btn);
        ImageView imageView2 = (ImageView) findViewById(R.id.card_back);
        ArrayList items = this.currencyItems;
        // The extra is copied before mapping, so building the items does not touch the list later
        // passed to the watcher.
        Iterable iterableCopyOf = CollectionsKt.toList(arrayListStringArrayListExtra);
        // The list is pre-sized to the source's size, or to 10 when the source is not a
        // Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableCopyOf, 10));
        Iterator it = iterableCopyOf.iterator();
        while (it.hasNext()) {
            String code = (String) it.next();
            String strDisplayName = CurrencyItem.nameOf(code);
            arrayList.add(new CurrencyItem(strDisplayName, code));
        }
        items.addAll(arrayList);
        ArrayList items2 = this.currencyItems;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : items2) {
            // Only items whose display name is non-empty survive, so codes that nameOf maps to ""
            // never appear.
            if (((CurrencyItem) obj).name.length() > 0) {
                arrayList2.add(obj);
            }
        }
        // The field is replaced by the filtered list, which is the one the adapter receives.
        this.currencyItems = arrayList2;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(this, this.currencyItems);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        // The watcher gets the unfiltered code list, not currencyItems, so its matching can
        // include codes that were dropped above.
        editText.addTextChangedListener(new CurrencySearchWatcher(this, imageView, arrayListStringArrayListExtra, searchResultAdapter));
        // Setting empty text fires the text watcher as any edit would.
        imageView.setOnClickListener(v -> editText.setText(""));
        imageView2.setOnClickListener(new SelectionNoOpClickListener());
    }
}
