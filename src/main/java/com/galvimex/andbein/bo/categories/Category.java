/*
 * Holds one category's attributes (uuid, name, desc, page, topCategoryUuid, parentCategoryUuid,
 * level), read from a single XML start tag, and copies them to and from a Parcel. It is a leaf of
 * the parser tree: text and nested tags passed to addField are ignored. One close call marks it
 * closed, so its parent container can move on. All fields are strings exactly as they appear in
 * the XML, with no parsing.
 */
package com.galvimex.andbein.bo.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class Category extends BaseXmlItem implements Parcelable {
    private final static String UUID = "uuid";
    private final static String NAME = "name";
    private final static String DESC = "desc";
    private final static String PAGE = "page";
    private final static String TOPCATEGORYUUID = "topCategoryUuid";
    private final static String PARENTCATEGORYUUID = "parentCategoryUuid";
    private final static String LEVEL = "level"; 
    
	public String uuid;
	public String name;
	public String desc;
	public String page;
	public String topCategoryUuid;
	public String parentCategoryUuid;
	public String level;

	@Override
	public void close() {
		// One call is enough because there are no children to close first.
		isClosed = true;
    }

    /**
     * Text content is discarded; a category carries only attribute data.
     */
    @Override
	public void addField(String name, String value) {
	}

    @Override
	public void addField(String name, Attributes attributes) {
	}

	public Category(Attributes attributes) {
		// Attributes.getValue returns null for an absent attribute, so any of these fields can be
		// null.
		uuid = attributes.getValue(UUID);
        name = attributes.getValue(NAME);
        desc = attributes.getValue(DESC);
        page = attributes.getValue(PAGE);
        topCategoryUuid = attributes.getValue(TOPCATEGORYUUID);
        parentCategoryUuid = attributes.getValue(PARENTCATEGORYUUID);
        level = attributes.getValue(LEVEL);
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
        // The order of writes must match the order of reads in the Parcel constructor; reordering
        // one side mismatches every field after it.
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(page);
        dest.writeString(topCategoryUuid);
        dest.writeString(parentCategoryUuid);
        dest.writeString(level);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category(Parcel in) {
    	uuid = in.readString();
    	name = in.readString();
    	desc = in.readString();
    	page = in.readString();
    	topCategoryUuid = in.readString();
    	parentCategoryUuid = in.readString();
    	level = in.readString();
    }
}
