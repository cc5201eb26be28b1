/*
 * Inflates a layout without a parent, then serves lookups and setters on it that tolerate missing
 * views. The listener given at construction is the one every setOnClickListener call attaches. The
 * id cache must be emptied whenever the tree it points into changes: resetRootView does this for a
 * new root, and clearViews does it when the same root's children were replaced.
 */
package com.yx.tools.commontools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View helper bound to one inflated root. Views are looked up by id from that root and cached.
 * A lookup of an id the root does not hold gives null, and every setter skips a missing view, so
 * the bases can set shared toolbar ids on layouts without a toolbar.
 */
public class ViewUtils {
    private View rootView;
    private View.OnClickListener listener;
    /**
     * Cache of found views keyed by id. Misses are never stored, so a view added to the tree later
     * is still found on the next lookup.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewUtils(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public ViewUtils(Context context, int layoutId, View.OnClickListener listener) {
        // Inflating with a null parent means the root's layout params from the XML are not applied
        // until it is attached to a parent.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.listener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Later lookups start from this root instead.
     */
    public void resetRootView(View rootView) {
        this.rootView = rootView;
        // Cached views belong to the old root, so the cache is emptied before any further lookup.
        views.clear();
    }

    public void clearViews() {
        // Needed when the same root's children were replaced, since cached entries would still
        // point at the removed views.
        views.clear();
    }

    public View view(int id) {
        View view = views.get(id);
        // A cached view is returned at once; otherwise the root is searched. A null root makes
        // every uncached lookup return null.
        if (view == null && rootView != null) {
            view = rootView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public <T extends View> T view(int id, Class<T> viewClass) {
        // Class.cast passes null through but throws ClassCastException when the view exists with
        // another class, for example an ImageView asked for as a TextView.
        return viewClass.cast(view(id));
    }

    public void setViewText(int id, String text) {
        // EditText and Button are TextViews too, so this also sets their text.
        TextView view = view(id, TextView.class);
        if (view != null) {
            view.setText(text);
        }
    }

    public String getViewText(int id) {
        TextView view = view(id, TextView.class);
        // A missing view reads as an empty string, never null.
        return view == null ? "" : view.getText().toString();
    }

    public String getHint(int id) {
        TextView view = view(id, TextView.class);
        // Also gives an empty string when the view exists but has no hint.
        return view == null || view.getHint() == null ? "" : view.getHint().toString();
    }

    public EditText getViewEdt(int id) {
        return view(id, EditText.class);
    }

    /**
     * Puts the cursor after text, which the field has just been given.
     */
    public void setSelection(int id, String text) {
        EditText view = getViewEdt(id);
        if (view != null && text != null) {
            // Clamped to what the field actually holds, since setSelection past the end throws.
            // For example, a 12-character text in a field that kept only 11 characters puts the
            // cursor at 11.
            view.setSelection(Math.min(text.length(), view.length()));
        }
    }

    /**
     * colorRes is a colour resource id.
     */
    public void setViewTextColor(int id, int colorRes) {
        TextView view = view(id, TextView.class);
        if (view != null) {
            // The resource id is resolved against the view's own context and theme; passing an
            // already resolved colour value here fails the lookup.
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /**
     * color is a resolved colour value.
     */
    public void setBackgroundColor(int id, int color) {
        View view = view(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setBackgroundDrawable(int id, Drawable drawable) {
        View view = view(id);
        if (view != null) {
            // A null drawable removes the background.
            view.setBackground(drawable);
        }
    }

    public void setImageDrawable(int id, Drawable drawable) {
        ImageView view = view(id, ImageView.class);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setImageResource(int id, int resId) {
        ImageView view = view(id, ImageView.class);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setImageBitmap(int id, Bitmap bitmap) {
        ImageView view = view(id, ImageView.class);
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public void setEnable(int id, boolean enable) {
        View view = view(id);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public void setClickable(int id, boolean clickable) {
        View view = view(id);
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    /**
     * Each id is handled in turn, and ids the root does not hold are skipped.
     */
    public void setVisiable(int... ids) {
        setVisibility(View.VISIBLE, ids);
    }

    public void setGone(int... ids) {
        setVisibility(View.GONE, ids);
    }

    private void setVisibility(int visibility, int... ids) {
        for (int id : ids) {
            View view = view(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Hands clicks on these views to the listener given to the constructor.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = view(id);
            if (view != null) {
                // One listener instance serves every id, so it has to tell views apart by their
                // id. A ViewUtils built without a listener passes null here.
                view.setOnClickListener(listener);
            }
        }
    }
}
