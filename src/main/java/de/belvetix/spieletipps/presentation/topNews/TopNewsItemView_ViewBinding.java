/*
 * Connects the @BindView fields of a TopNewsItemView to views found in the given source view, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type and names the field in its message. unbind
 * can run once: it drops the target reference, then nulls every bound field.
 */
package de.belvetix.spieletipps.presentation.topNews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class TopNewsItemView_ViewBinding implements Unbinder {
    private TopNewsItemView target;

    public TopNewsItemView_ViewBinding(TopNewsItemView target, View source) {
        this.target = target;
        target.articleImage = Utils.findRequiredViewAsType(source, R.id.articleImage,"field 'articleImage'", ImageView.class);
        target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.backgroundLayout,"field 'backgroundLayout'", RelativeLayout.class);
        target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName,"field 'categoryName'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title,"field 'title'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author,"field 'author'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date,"field 'date'", TextView.class);
        target.authorSeparator = Utils.findRequiredViewAsType(source, R.id.authorSeparator,"field 'authorSeparator'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout,"field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TopNewsItemView target = this.target;
        // The target reference doubles as the bound flag; null means unbind already ran, so a
        // second call throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared before the fields, so even a failure while nulling them leaves the
        // binding marked as released.
        this.target = null;
        target.articleImage = null;
        target.backgroundLayout = null;
        target.categoryName = null;
        target.title = null;
        target.author = null;
        target.date = null;
        target.authorSeparator = null;
        target.rootLayout = null;
    }
}
