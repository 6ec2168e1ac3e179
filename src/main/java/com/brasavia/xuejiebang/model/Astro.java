/*
 * Holds five values (an int id, name, date and logo strings, and an int resource id) and moves
 * them through a Parcel in the order id, name, date, logo, resource id. The Parcel constructor
 * reads them back in that same order, mixing int and String reads to match, and CREATOR exposes
 * that constructor to the Android framework.
 */
package com.brasavia.xuejiebang.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Astro implements Parcelable
{
	private int astro_id;
	private String astro_name;
	private String astro_date;
	private String astro_logo;
	private int astro_logo_res_id;

	public int getAstro_id() {
		return astro_id;
	}

	public void setAstro_id(int astro_id) {
		this.astro_id = astro_id;
	}

	public String getAstro_name() {
		return astro_name;
	}

	public void setAstro_name(String astro_name) {
		this.astro_name = astro_name;
	}

	public String getAstro_date() {
		return astro_date;
	}

	public void setAstro_date(String astro_date) {
		this.astro_date = astro_date;
	}

	public String getAstro_logo() {
		return astro_logo;
	}

	public void setAstro_logo(String astro_logo) {
		this.astro_logo = astro_logo;
	}

	public int getAstro_logo_res_id() {
		return astro_logo_res_id;
	}

	public void setAstro_logo_res_id(int astro_logo_res_id) {
		this.astro_logo_res_id = astro_logo_res_id;
	}

	public Astro() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.astro_id);
		dest.writeString(this.astro_name);
		dest.writeString(this.astro_date);
		dest.writeString(this.astro_logo);
		dest.writeInt(this.astro_logo_res_id);
	}

	/**
	 * Reads must go int, three strings, then int, exactly as written. Reading a string where an
	 * int was written would misalign every field after it.
	 */
	protected Astro(Parcel in) {
		this.astro_id = in.readInt();
		this.astro_name = in.readString();
		this.astro_date = in.readString();
		this.astro_logo = in.readString();
		this.astro_logo_res_id = in.readInt();
	}

	public static final Parcelable.Creator<Astro> CREATOR = new Parcelable.Creator<Astro>() {
		@Override
		public Astro createFromParcel(Parcel source) {
			return new Astro(source);
		}

		@Override
		public Astro[] newArray(int size) {
			return new Astro[size];
		}
	};
}
