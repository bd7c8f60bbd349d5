/*
 * Exposes typed, non-null handles to 29 named views of R.layout.activity_chat_parent_new. Among
 * them are three Spinner rows, an EditText, a date TextView, and a FloatingActionMenu with two
 * FloatingActionButtons from com.github.clans.fab. Callers get an instance through the static
 * inflate or bind factories, which all route into DataBindingUtil or ViewDataBinding.bind with
 * this layout id. Because the class is abstract, the object that comes back must be a subclass
 * such as ActivityChatParentNewBindingImpl. The protected constructor receives every view already
 * located and only stores it, so each field points at the same view for the life of the instance.
 */
package com.seldevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.seldevex.R;

/**
 * The only constructor is protected, so instances come from a subclass, and the shown subclass
 * fills every field from views it finds by id.
 */
public abstract class ActivityChatParentNewBinding extends ViewDataBinding {
    @NonNull
    public final CardView addHomeworkAttachCv;

    @NonNull
    public final LinearLayout addHomeworkRemoveAttachLl;

    @NonNull
    public final TextView addHomeworkShowAttachTv;

    @NonNull
    public final Spinner addhwTvSpin1;

    @NonNull
    public final LinearLayout addhwTvSpin1Ll;

    @NonNull
    public final Spinner addhwTvSpin2;

    @NonNull
    public final LinearLayout addhwTvSpin2Ll;

    @NonNull
    public final Spinner addhwTvSpin3;

    @NonNull
    public final LinearLayout addhwTvSpin3Ll;

    @NonNull
    public final TextView attan;

    @NonNull
    public final ImageView calIv;

    @NonNull
    public final TextView dateOfDay;

    @NonNull
    public final FloatingActionButton fileOne;

    @NonNull
    public final LinearLayout homeCalIv;

    @NonNull
    public final EditText hwTvEt;

    @NonNull
    public final LinearLayout imgBackLl;

    @NonNull
    public final ImageView imgHome;

    @NonNull
    public final LinearLayout imgHomeLl;

    @NonNull
    public final LinearLayout linear5;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout linearLayout1;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final FloatingActionMenu menu2;

    @NonNull
    public final FloatingActionButton picFab;

    @NonNull
    public final ImageView spinnerHomewrk1;

    @NonNull
    public final ImageView spinnerHomewrk2;

    @NonNull
    public final ImageView spinnerHomewrk3;

    @NonNull
    public final TextView subWork;

    @NonNull
    public final RelativeLayout subWorkRl;

    /**
     * View arguments arrive in alphabetical order of field name, not in layout order. The subclass
     * passes its bindings array entries in exactly this order. Several neighbours share a type,
     * such as addhwTvSpin1Ll and addhwTvSpin2Ll, so a swapped argument still compiles but binds
     * the wrong view.
     */
    protected ActivityChatParentNewBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, CardView addHomeworkAttachCv,
            LinearLayout addHomeworkRemoveAttachLl, TextView addHomeworkShowAttachTv,
            Spinner addhwTvSpin1, LinearLayout addhwTvSpin1Ll, Spinner addhwTvSpin2,
            LinearLayout addhwTvSpin2Ll, Spinner addhwTvSpin3, LinearLayout addhwTvSpin3Ll,
            TextView attan, ImageView calIv, TextView dateOfDay,
            FloatingActionButton fileOne, LinearLayout homeCalIv, EditText hwTvEt,
            LinearLayout imgBackLl, ImageView imgHome, LinearLayout imgHomeLl,
            LinearLayout linear5, LinearLayout linearLayout, RelativeLayout linearLayout1,
            LinearLayout ll1, FloatingActionMenu menu2, FloatingActionButton picFab,
            ImageView spinnerHomewrk1, ImageView spinnerHomewrk2, ImageView spinnerHomewrk3,
            TextView subWork, RelativeLayout subWorkRl) {
        // localFieldCount sizes the base class's table of observed fields; the shown subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.addHomeworkAttachCv = addHomeworkAttachCv;
        this.addHomeworkRemoveAttachLl = addHomeworkRemoveAttachLl;
        this.addHomeworkShowAttachTv = addHomeworkShowAttachTv;
        this.addhwTvSpin1 = addhwTvSpin1;
        this.addhwTvSpin1Ll = addhwTvSpin1Ll;
        this.addhwTvSpin2 = addhwTvSpin2;
        this.addhwTvSpin2Ll = addhwTvSpin2Ll;
        this.addhwTvSpin3 = addhwTvSpin3;
        this.addhwTvSpin3Ll = addhwTvSpin3Ll;
        this.attan = attan;
        this.calIv = calIv;
        this.dateOfDay = dateOfDay;
        this.fileOne = fileOne;
        this.homeCalIv = homeCalIv;
        this.hwTvEt = hwTvEt;
        this.imgBackLl = imgBackLl;
        this.imgHome = imgHome;
        this.imgHomeLl = imgHomeLl;
        this.linear5 = linear5;
        this.linearLayout = linearLayout;
        this.linearLayout1 = linearLayout1;
        this.ll1 = ll1;
        this.menu2 = menu2;
        this.picFab = picFab;
        this.spinnerHomewrk1 = spinnerHomewrk1;
        this.spinnerHomewrk2 = spinnerHomewrk2;
        this.spinnerHomewrk3 = spinnerHomewrk3;
        this.subWork = subWork;
        this.subWorkRl = subWorkRl;
    }

    @NonNull
    public static ActivityChatParentNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatParentNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the top view.
        return DataBindingUtil.<ActivityChatParentNewBinding>inflate(inflater, R.layout.activity_chat_parent_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChatParentNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChatParentNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null root and false mean the returned view has no parent, and its top-level layout
        // attributes are not applied until it is added to one.
        return DataBindingUtil.<ActivityChatParentNewBinding>inflate(inflater, R.layout.activity_chat_parent_new, null, false, bindingComponent);
    }

    public static ActivityChatParentNewBinding bind(@NonNull View view) {
        // Used for a view hierarchy that was already inflated from this layout, instead of
        // inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChatParentNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding.bind which binding to build, and the result is cast
        // down to this type.
        return (ActivityChatParentNewBinding)bind(bindingComponent, view, R.layout.activity_chat_parent_new);
    }
}
