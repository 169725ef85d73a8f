/*
 * Plain data holder passed between the database code and the screens. One class serves three kinds
 * of row: a number record uses every field, while STD and ISD code rows use only the name and the
 * numeric value.
 */
package com.Welnelor.MobileNumberLocatorFree;

public class Contact {
	
	int _mobilenumber;
	String _operatorname;
	String _statename;
	int _iconval;
	/**
	 * Latitude and longitude are kept as text, exactly as stored.
	 */
	String _lat;
	String _lang;
	
	public Contact()
	{
		
	}
	
	/**
	 * Builds a code-table row: the place name goes into the state name and the dialling code into
	 * the icon value field.
	 */
	public Contact(String statename, int _isdcodeval) {
		super();
		this._statename = statename;
		this._iconval = _isdcodeval;
		
	}
	public Contact(int mobilenumber, String operatorname, String statename, int iconval, String lat, String lang) {
		super();
		this._mobilenumber = mobilenumber;
		this._operatorname = operatorname;
		this._statename = statename;
		this._iconval = iconval;
		this._lat= lat;
		this._lang= lang;
	}
		
	
	public int getIconVal() {
		return _iconval;	
	}
	
	
	
	public String getLang()
	{
	 return _lang;	
	}
	
	
	public String getLat()
	{
		return _lat;		
	}
	
	public int getMobilenumber() {
		return _mobilenumber;
	}
	
	
	public String getOperatorname() {
		return _operatorname;
	}

	
	public String getStatename() {
		return _statename;
	}
	
	
	public void setIconVal(int _isdcodeval) {
		this._iconval = _isdcodeval;
	}
	
	
	public void setLang(String _lang)
	{
		this._lang=  _lang;
	}
	
	
	public void setLat(String _lat)
	{
		this._lat= _lat;
	}
	
	public void setMobilenumber(int mobilenumber) {
		this._mobilenumber = mobilenumber;
	}

	
	public void setOperatorname(String operatorname) {
		this._operatorname = operatorname;
	}
	
	public void setStatename(String statename) {
		this._statename = statename;
	}
	

	
	

}
