// Stand-in for the DataDroid fork (com.foxykeep.datadroid): loading / content / no-results switching and small UI helpers.
package com.foxykeep.datadroid.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.ViewAnimator;

/**
 * Screens put their loading page (child 0: a "loader_progress" view and a "loader_text" label)
 * and their content page (child 1) in a ViewSwitcher with id "viewSwitcher". The helpers take
 * the switcher itself, a view holding it, a fragment or an activity; a missing switcher or view is
 * left alone.
 */
public final class Util {

    private Util() {
    }

    /** Shows the content page. */
    public static void switchViewSwitcher(final View view) {
        switchViewSwitcher(view, 1);
    }

    /** Shows page {@code child} (0 loading, 1 content). */
    public static void switchViewSwitcher(final View view, final int child) {
        final ViewAnimator switcher = findSwitcher(view, "viewSwitcher");
        if (switcher != null && child >= 0 && child < switcher.getChildCount()) {
            switcher.setDisplayedChild(child);
        }
    }

    public static void switchViewSwitcher(final Fragment fragment) {
        switchViewSwitcher(fragment.getView(), 1);
    }

    public static void switchViewSwitcher(final Fragment fragment, final int child) {
        switchViewSwitcher(fragment.getView(), child);
    }

    public static void switchViewSwitcher(final Activity activity) {
        switchViewSwitcher(activity.getWindow().getDecorView(), 1);
    }

    /** Shows the content page of the switcher whose id is {@code switcherId}. */
    public static void switchViewSwitcherWithId(final View view, final int switcherId) {
        if (view != null) {
            final View switcher = view.getId() == switcherId ? view : view.findViewById(switcherId);
            if (switcher instanceof ViewAnimator && ((ViewAnimator) switcher).getChildCount() > 1) {
                ((ViewAnimator) switcher).setDisplayedChild(1);
            }
        }
    }

    /** Shows the loading page with its progress running and no message. */
    public static void setLoadingViewSwitcher(final View view) {
        final ViewAnimator switcher = findSwitcher(view, "viewSwitcher");
        if (switcher == null) {
            return;
        }
        setVisibility(switcher, "textNoResults", View.GONE);
        setVisibility(switcher, "loader_progress", View.VISIBLE);
        final View text = find(switcher, "loader_text");
        if (text instanceof TextView) {
            ((TextView) text).setText(null);
        }
        switcher.setDisplayedChild(0);
    }

    public static void setLoadingViewSwitcher(final Fragment fragment) {
        setLoadingViewSwitcher(fragment.getView());
    }

    /**
     * Shows the no-results message: the "textNoResults" view and the page holding it, or else the
     * loading page with its progress hidden and the no-results text in "loader_text".
     */
    public static void setNoResults(final View view) {
        final ViewAnimator switcher = findSwitcher(view, "viewSwitcher");
        if (switcher == null) {
            return;
        }
        final View noResults = find(switcher, "textNoResults");
        if (noResults != null) {
            noResults.setVisibility(View.VISIBLE);
            View page = noResults;
            ViewParent parent = page.getParent();
            while (parent != switcher && parent instanceof View) {
                page = (View) parent;
                parent = page.getParent();
            }
            switcher.setDisplayedChild(Math.max(0, switcher.indexOfChild(page)));
            return;
        }
        setVisibility(switcher, "loader_progress", View.GONE);
        final View text = find(switcher, "loader_text");
        final int message = switcher.getResources().getIdentifier("utils_no_results", "string",
                switcher.getContext().getPackageName());
        if (text instanceof TextView && message != 0) {
            ((TextView) text).setText(message);
        }
        switcher.setDisplayedChild(0);
    }

    public static void setNoResults(final Fragment fragment) {
        setNoResults(fragment.getView());
    }

    public static void setNoResults(final Activity activity) {
        setNoResults(activity.getWindow().getDecorView());
    }

    public static void showAlertDialogWithOkButton(final Context context, final String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showAlertDialogWithOkButton(final Context context, final int message,
            final DialogInterface.OnClickListener onOk, final DialogInterface.OnCancelListener onCancel) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setOnCancelListener(onCancel)
                .show();
    }

    public static boolean checkEmail(final String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static ViewAnimator findSwitcher(final View view, final String idName) {
        if (view instanceof ViewAnimator) {
            return (ViewAnimator) view;
        }
        final View switcher = find(view, idName);
        return switcher instanceof ViewAnimator ? (ViewAnimator) switcher : null;
    }

    private static View find(final View root, final String idName) {
        if (root == null) {
            return null;
        }
        final int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setVisibility(final View root, final String idName, final int visibility) {
        final View view = find(root, idName);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
