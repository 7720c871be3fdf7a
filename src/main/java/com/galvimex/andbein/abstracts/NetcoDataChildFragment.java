package com.galvimex.andbein.abstracts;

/**
 * Data fragment for screens nested in another screen (login box, match center parts, xtra live
 * panels). {@link NetcoDataFragment} already leaves the action bar, ribbon and ads to the
 * top-level fragment, so the nested ones share all its request and auto-refresh handling.
 */
public abstract class NetcoDataChildFragment extends NetcoDataFragment {
}
