/*
 * Pairs one League with a list of Rank entries, a parent group and its children, with getters and
 * setters that do not copy. The two-argument constructor and setChildrens keep the caller's list
 * object, so later changes to that list show here.
 */
package com.galvimex.andlivegaming.bo;

import java.util.ArrayList;

public class ExpandableListLeague {
    private League parent;
    private ArrayList<Rank> childrens;

    public ExpandableListLeague(League parent){
        this.parent = parent;
        // The one-argument form starts with an empty, mutable list so children can be added
        // through getChildrens.
        this.childrens = new ArrayList<Rank>();
    }

    public ExpandableListLeague(League parent, ArrayList<Rank> childrens){
        this.parent = parent;
        this.childrens = childrens;
    }

    public League getParent() {
        return parent;
    }

    public void setParent(League parent) {
        this.parent = parent;
    }

    public ArrayList<Rank> getChildrens() {
        return childrens;
    }

    public void setChildrens(ArrayList<Rank> childrens) {
        this.childrens = childrens;
    }
}
