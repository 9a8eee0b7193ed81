package app.clean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;

/**
 * Caches the row's child views once, so binding never searches the layout again.
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final FileListAdapter adapter;
    public final CheckBox checkBox;
    public final TextView detailButton;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView pathView;
    public final TextView sizeView;
    public final TextView typeView;

    public FileViewHolder(FileListAdapter fileListAdapter, View view) {
        super(view);
        // The adapter is kept so binding can reach the activity and its selection set.
        this.adapter = fileListAdapter;
        View findViewById = view.findViewById(2131230878);
        c_2.g(findViewById, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById;
        View findViewById2 = view.findViewById(2131230936);
        c_2.g(findViewById2, "findViewById(...)");
        this.detailButton = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231364);
        c_2.g(findViewById3, "findViewById(...)");
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131231106);
        c_2.g(findViewById4, "findViewById(...)");
        this.pathView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131230848);
        c_2.g(findViewById5, "findViewById(...)");
        this.sizeView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131230849);
        c_2.g(findViewById6, "findViewById(...)");
        this.typeView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(2131231409);
        c_2.g(findViewById7, "findViewById(...)");
        this.iconView = (ImageView) findViewById7;
    }
}
