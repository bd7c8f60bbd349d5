/*
 * A base picture path plus fixed pieces for building folder, file and display strings.
 */
package com.seldevex.utils;

public class PARAMS {

	/**
	 * Not final, so any code may reassign it at run time.
	 */
	public static String picturePath = "http://staging.example/xperience/uploads/";

	public interface DEFAULT {
		
		String ProfilePictures = "prrofile_pictures";
		String AppName = "skoolonline";
		
		String UploadFolder = "upload_folder";
		String colon = " : " ;
		String fileseperator = "/";
		String DateDivider = " - ";
		String open = " (";
		String close = ")";	
		String conFolder = "contact_pics";
		String extention = ".jpg";
	}
	
}
