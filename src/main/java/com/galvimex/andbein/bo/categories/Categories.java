/*
 * Builds a list of Category objects while an XML parser streams through a categories element, then
 * carries that list through a Parcel. Start tags reach addField with their attributes: the first
 * open child gets them, and otherwise a "category" tag appends a new Category. Each close call
 * closes the first still-open child. Only once every child is closed does the container mark
 * itself closed, so each end tag must produce exactly one close call.
 */
package com.galvimex.andbein.bo.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Categories extends BaseXmlItem implements Parcelable {
    @SuppressWarnings("unused")
	private final static String CATEGORY = "category";    

    public ArrayList<Category> category = new ArrayList<Category>();

    @Override
	public void close() {
        // For two categories, the end tag of each one closes it in turn; the container's own end
        // tag then finds none open and closes itself.
        for (Category CategoryItem : category) {
        	if(!CategoryItem.isClosed()) {
        		CategoryItem.close();
        		return;
        	}
        }
        	isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        for (Category CategoryItem : category) {
            if (CategoryItem != null && !CategoryItem.isClosed()) {
                CategoryItem.addField(name, value);
                return;
            }
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        for (Category CategoryItem : category) {
            if (CategoryItem != null && !CategoryItem.isClosed()) {
                CategoryItem.addField(name, attributes);
                return;
            }
        }
        // Only a "category" tag starts a new child; any other tag name that arrives while no child
        // is open is dropped.
        if (name.equals("category")) {
            category.add(new Category(attributes));
        }
    }

    /**
     * The container's own attributes are not kept.
     */
    public Categories(Attributes attributes) {
    	
    }
        
    // ///////////////////////////////////////////////////////////////////////////
    // Parcelable part
    // ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(category);
    }

    public static final Parcelable.Creator<Categories> CREATOR = new Parcelable.Creator<Categories>() {
        public Categories createFromParcel(Parcel in) {
            return new Categories(in);
        }

        public Categories[] newArray(int size) {
            return new Categories[size];
        }
    };

    public Categories(Parcel in) {
        // Fills the already created empty list with the entries written by writeToParcel.
        in.readList(category, Category.class.getClassLoader());
    }
}
