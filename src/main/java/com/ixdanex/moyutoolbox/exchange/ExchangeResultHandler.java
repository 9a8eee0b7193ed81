/*
 * Applies what ExchangeSelectionActivity returns to ExchangeActivity.inListCurrency, and also
 * serves as a toolbar menu listener. Both result modes read the picked code from the COUNTRY extra
 * and ignore it if the list already holds it. Otherwise they change the list, save it under
 * KEY_EXCHANGE_LIST and call showRates so the screen shows the saved list. The replace mode
 * depends on inputValue having been set before its picker was started.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.ixdanex.moyutoolbox.utils.AppPrefs;

public final class ExchangeResultHandler implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    public final int mode;
    public final ExchangeActivity activity;

    public ExchangeResultHandler(ExchangeActivity exchangeActivity, int mode) {
        this.mode = mode;
        this.activity = exchangeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int mode = this.mode;
        ExchangeActivity exchangeActivity = this.activity;
        // Mode 1 replaces the currency picked for replacement, any other mode appends the picked one.
        switch (mode) {
            case 1:
                ActivityResult replaceResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intrinsics.checkNotNullParameter(replaceResult, "result");
                // A cancelled picker, missing data or missing COUNTRY extra returns with the list
                // untouched.
                if (replaceResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = replaceResult.getData();
                    if (data != null) {
                        String code = data.getStringExtra("COUNTRY");
                        if (code != null) {
                            List<String> list = exchangeActivity.inListCurrency;
                            if (list == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                throw null;
                            } else if (!list.contains(code)) {
                                List<String> list2 = exchangeActivity.inListCurrency;
                                if (list2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                    throw null;
                                }
                                // inputValue holds the code being replaced, set by
                                // CurrencyRowClickListener mode 1 before launch; the pick takes
                                // that code's slot so row order is kept, e.g. [USD, EUR, JPY]
                                // replacing EUR with GBP gives [USD, GBP, JPY].
                                list2.set(list2.indexOf(exchangeActivity.inputValue), code);
                                ArrayList arrayList = exchangeActivity.inListCurrency;
                                if (arrayList == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                    throw null;
                                } else {
                                    // Saved before showRates, so the stored list matches what is
                                    // about to be shown.
                                    AppPrefs.saveList(exchangeActivity, "KEY_EXCHANGE_LIST", arrayList);
                                    exchangeActivity.showRates();
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                ActivityResult appendResult = (ActivityResult) obj;
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intrinsics.checkNotNullParameter(appendResult, "result");
                // As in the replace path, anything but RESULT_OK with data and a non-null COUNTRY
                // extra returns without change.
                if (appendResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = appendResult.getData();
                    if (data != null) {
                        String code = data.getStringExtra("COUNTRY");
                        if (code != null) {
                            List<String> list3 = exchangeActivity.inListCurrency;
                            if (list3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                throw null;
                            } else if (!list3.contains(code)) {
                                List<String> list4 = exchangeActivity.inListCurrency;
                                if (list4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                    throw null;
                                }
                                // New codes go to the end, so they appear as the last row above
                                // the footer; for example, [USD, EUR] plus GBP gives [USD, EUR,
                                // GBP].
                                list4.add(code);
                                ArrayList arrayList2 = exchangeActivity.inListCurrency;
                                if (arrayList2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                                    throw null;
                                } else {
                                    AppPrefs.saveList(exchangeActivity, "KEY_EXCHANGE_LIST", arrayList2);
                                    exchangeActivity.showRates();
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The mode is not read here: for any menu item, every instance toggles the pin and returns
        // true to mark the click handled.
        BaseActivity baseActivity = this.activity;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        baseActivity.toggleTopPin();
        return true;
    }
}
