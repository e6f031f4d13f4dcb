package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.controller.settings.GlucoseRangeController;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.util.DateUtil;

import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ManualEntryValidator implements IGUIBarracudaConstants {
	private static final String TiIME_FORMAT_H_MM_WITHSPACE = "H mm"; //$NON-NLS-1$
	private static final String TIME_FORMAT_H_MM_WITHCOLON = "H:mm"; //$NON-NLS-1$
	private static final char TIME_MARKER_SMALL_P = 'p';
	private static final char TIME_MARKER_SMALL_A = 'a';
	private static final char TIME_MARKER_CAPS_P = 'P';
	private static final char TIME_MARKER_CAPS_A = 'A';
	private static final String TIME_MARKER_ADDING_M = "m"; //$NON-NLS-1$
	private static Logger LOG = Logger.getLogger(ManualEntryValidator.class);

	/**
	 * Method for validating the input date when date format is d/m/yyyy.
	 * Examples to match are 1/1/1991 1/2/1999
	 * 
	 * @param date
	 * @return true - if input text matches supported date format and is valid
	 * @return false - if input text does not match supported date format or the
	 *         year value is not 4 digits long
	 */
	private static boolean isDate4Valid(String date) {

		boolean isValid = true;
		int dd = 1;
		int mm = 1;
		int yyyy = 1;

		if ((date == null) || (date.equals(""))) { //$NON-NLS-1$
			isValid = false;

		} else {
			// find() does not anchor the match, so the exact total length check below is what
			// stops extra characters. The class [//.] accepts "/" or ".", but the split on "/"
			// then finds only one token for a dotted date, so canDateBeRealized is never reached
			// for it.
			String pattern = "([1-9])[//.]([1-9])[//.]([0-9][0-9][0-9][0-9])"; //$NON-NLS-1$
			// Create a Pattern object.
			Pattern r = Pattern.compile(pattern);
			// Check for case when only a numeric value of date is provided.
			Matcher m = r.matcher(date);
			isValid = m.find();

			// A total of 8 characters is d/m/yyyy. For example, "1/2/1999" gives the tokens "1",
			// "2" and "1999", which become day 1, month index 1 and year 1999.
			if (isValid && (date.length() == 8)) {

				int i = 1;
				String[] tokensv = date.split("/"); //$NON-NLS-1$
				for (i = 0; i < tokensv.length; i++) {
					// Each token is separate by "/" reflecting date , month and
					// year
					switch (i) {
					case 0:
						isValid = tokensv[i].length() == 1;
						break;
					case 1:
						isValid = tokensv[i].length() == 1;
						break;
					case 2:
						isValid = tokensv[i].length() == 4;
						break;

					}
					if (!isValid)
						break;
				}

				if (isValid) {
					dd = Integer.parseInt(tokensv[0]);
					// Months are converted to a zero-based index to match Calendar.MONTH.
					mm = Integer.parseInt(tokensv[1]) - 1;
					yyyy = Integer.parseInt(tokensv[2]);

					isValid = (canDateBeRealized(dd, mm, yyyy));
				}
			} else {
				isValid = false;

			}

		}

		return (isValid);

	}

	/**
	 * Method for validating the input date when date format is d/m/yy.
	 * Examples to match are 1/1/18 .. 1/2/18 .. 
	 * 
	 * @param date
	 * @return true - if input text matches supported date format and is valid
	 * @return false - if input text does not match supported date format or the
	 *         year value is not 2 digits long
	 */
	private static boolean isDate3Valid(String date) {

		boolean isValid = true;
		int dd = 1;
		int mm = 1;
		int yyyy = 1;

		if ((date == null) || (date.equals(""))) { //$NON-NLS-1$
			isValid = false;

		} else {
			String pattern = "([1-9])[//.]([1-9])[//.]([0-9][0-9])"; //$NON-NLS-1$
			// Create a Pattern object.
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(date);
			isValid = m.find();

			// A total of 6 characters is d/m/yy.
			if (isValid && (date.length() == 6)) {

				int i = 1;
				String[] tokensv = date.split("/"); //$NON-NLS-1$
				for (i = 0; i < tokensv.length; i++) {
					// Each token is separate by "/" reflecting date , month and
					// year
					switch (i) {
					case 0:
						isValid = tokensv[i].length() == 1;
						break;
					case 1:
						isValid = tokensv[i].length() == 1;
						break;
					case 2:
						isValid = tokensv[i].length() == 2;
						break;

					}
					if (!isValid)
						break;
				}

				if (isValid) {
					dd = Integer.parseInt(tokensv[0]);
					mm = Integer.parseInt(tokensv[1]) - 1;
					// Two-digit years are always placed in the 2000s. For example, "18" becomes
					// 2018.
					yyyy = Integer.parseInt("20" + tokensv[2]);

					isValid =  (canDateBeRealized(dd, mm, yyyy));
				}
			} else {
				isValid = false;

			}

		}

		return (isValid);

	}

	/**
	 * Method for validating the input date when date format is dd/mm/yy.
	 * Examples to match are 01/01/18 01/02/18 01/07/18 04/10/18
	 * 
	 * @param date
	 * @return true - if input text matches supported date format and is valid
	 * @return false - if input text does not match supported date format or the
	 *         year value is not 2 digits long
	 */
	private static boolean isDate2Valid(String date) {

		boolean isValid = true;
		int dd = 1;
		int mm = 1;
		int yyyy = 1;

		if ((date == null) || (date.equals(""))) { //$NON-NLS-1$
			isValid = false;

		} else {
			String pattern = "(0[1-9]|[12][0-9]|3[01])[//.](0[1-9]|1[012])[//.]([0-9][0-9])"; //$NON-NLS-1$
			// Create a Pattern object.
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(date);
			isValid = m.find();

			// A total of 8 characters is dd/mm/yy.
			if (isValid && (date.length() == 8)) {

				int i = 1;
				String[] tokensv = date.split("/"); //$NON-NLS-1$
				for (i = 0; i < tokensv.length; i++) {
					// Each token is separate by "/" reflecting date , month and
					// year
					switch (i) {
					case 0:
						isValid = tokensv[i].length() == 2;
						break;
					case 1:
						isValid = tokensv[i].length() == 2;
						break;
					case 2:
						isValid = tokensv[i].length() == 2;
						break;

					}
					if (!isValid)
						break;
				}

				if (isValid) {
					dd = Integer.parseInt(tokensv[0]);
					mm = Integer.parseInt(tokensv[1]) - 1;
					yyyy = Integer.parseInt("20" + tokensv[2]);

					isValid = (canDateBeRealized(dd, mm, yyyy));
				}
			} else {
				isValid = false;

			}

		}

		return (isValid);

	}

	/**
	 * Method for validating the input date when date format is dd/mm/yyyy.
	 * Examples to match are 01/01/1991 01/02/1991 04/10/1991
	 * 
	 * @param date
	 * @return true - if input text matches supported date format and is valid
	 * @return false - if input text does not match supported date format or the
	 *         year value is not 4 digits long
	 */
	private static boolean isDate1Valid(String date) {

		boolean isValid = true;
		int dd = 1;
		int mm = 1;
		int yyyy = 1;

		if ((date == null) || (date.equals(""))) { //$NON-NLS-1$
			isValid = false;

		} else {
			// The year is limited to 1900 through 2099 by the "19|20" prefix.
			String pattern = "(0[1-9]|[12][0-9]|3[01])[//.](0[1-9]|1[012])[//.](19|20)\\d\\d"; //$NON-NLS-1$
			// Create a Pattern object.
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(date);
			isValid = m.find();

			if (isValid && (date.length() == 10)) {

				int i = 1;
				String tokensv[] = date.split("/"); //$NON-NLS-1$
				for (i = 0; i < tokensv.length; i++) {
					// Each token is separate by "/" reflecting date , month and
					// year
					switch (i) {
					case 0:
						isValid = tokensv[i].length() == 2;
						break;
					case 1:
						isValid = tokensv[i].length() == 2;
						break;
					case 2:
						isValid = tokensv[i].length() == 4;
						break;

					}
					if (!isValid)
						break;
				}

				if (isValid) {
					dd = Integer.parseInt(tokensv[0]);
					mm = Integer.parseInt(tokensv[1]) - 1;
					yyyy = Integer.parseInt(tokensv[2]);

					isValid = (canDateBeRealized(dd, mm, yyyy));
				}
			} else {
				isValid = false;

			}

		}

		return (isValid);

	}

	/**
	 * Method for validating a date of format dd/MMM/yyyy, comparing the month
	 * text with the short month names. Example match patterns :
	 * 17/Jan/2018 01/Feb/2018
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	public static boolean isDate5Valid(String txtDate)
	{
		DateFormatSymbols dfs = new DateFormatSymbols();
	    String[] monthStrings = dfs.getShortMonths();
		boolean isValid = true;
		Date date;
		// An 11-character string fits dd/MMM/yyyy with a three-letter month. The parse here is
		// lenient and only rejects the shape. Real day and month checking happens below.
		if((txtDate != null) && (txtDate.length() == 11))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
			  try {
					  GregorianCalendar gc = new GregorianCalendar();
					  date = sdf.parse(txtDate);
					  gc.setTime(date);
				  } 
			  catch (ParseException e) 
			  {
			        isValid = false;
			  }
			
			
		}
		else
		{
			isValid = false;
			
		}
		if(isValid)
		{
			String txtDay ="";
			String txtMonth ="";
			String txtYear ="";
			int iDay;
			int iMonth = -1; 
			int iYear;
			int index;
			String tokens[] = txtDate.split("/"); //$NON-NLS-1$
			if(tokens.length == 3)
			{
				txtDay = tokens[0]; 
				txtMonth = tokens[1];
				txtYear = tokens[2];
				
				// The month is matched case-insensitively against the default locale's short
				// names. If nothing matches, iMonth stays -1, and canDateBeRealized then rejects
				// the date.
				for(index = 0; index < 12; index++  )
				{
					if((monthStrings[index]).equalsIgnoreCase(txtMonth))
					{
						iMonth = index;
						break;
					}
				}

				// parseInt can throw NumberFormatException here if a token is not numeric. Nothing
				// in this method catches it.
				iDay = Integer.parseInt(txtDay);
				iYear = Integer.parseInt(txtYear);
				
				isValid = canDateBeRealized(iDay, iMonth, iYear);
			 }

				
			
		}
		return isValid;	
		
	}

	/**
	 * Method for validating a date of format dd MMM yyyy, comparing the month
	 * text with the short month names. Example match patterns :
	 * 01 Jan 2018 06 Feb 2018 28 Mar 2018
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	public static boolean isDate6Valid(String txtDate)
	{
		DateFormatSymbols dfs = new DateFormatSymbols();
	    String[] monthStrings = dfs.getShortMonths();
		boolean isValid = true;
		Date date;
		// An 11-character string fits dd MMM yyyy. Splitting on a single space below assumes
		// exactly one space between the parts.
		if((txtDate != null) && (txtDate.length() == 11))
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
				  try {
					  	date = sdf.parse(txtDate);
				  } 
			  catch (ParseException e) 
			  {
			        isValid = false;
			  }
			
			
		}
		else
		{
			isValid = false;
			
		}
		if(isValid)
		{
			String txtDay ="";
			String txtMonth ="";
			String txtYear ="";
			int iDay;
			int iMonth = -1; 
			int iYear;
			int index;
			
			String tokens[] = txtDate.split(" "); //$NON-NLS-1$
			
			if(tokens.length == 3)
			{
				txtDay = tokens[0]; 
				txtMonth = tokens[1];
				txtYear = tokens[2];
				
  				for(index = 0; index < 12; index++  )
				{
					if(monthStrings[index].equalsIgnoreCase((txtMonth)))
					{
						iMonth = index;
						break;
					}
				}

				iDay = Integer.parseInt(txtDay);
				iYear = Integer.parseInt(txtYear);
				
				isValid = canDateBeRealized(iDay, iMonth, iYear);
			}
				
			
		}
		return isValid;	
		
	}
	
	

	/**
	 * Method for validating a date against the application's medium date
	 * pattern in the application locale.
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	 public static boolean isDate15Valid(final String txtDate) {

		  boolean isDatevalid = true;
		    
		  if(txtDate != null)
		  {
			  // The parser is rebuilt from the medium-date pattern in the application locale and
			  // made strict. Impossible dates such as 31 April are therefore rejected by the parse
			  // itself.
			  SimpleDateFormat sdf = (SimpleDateFormat)LDates.getMedDate();
			  String datePattern = sdf.toPattern();
			  SimpleDateFormat dateProcessor = new SimpleDateFormat(datePattern, BarracudaLocale.appLocale() );
			  dateProcessor.setLenient(false);
			  try 
			  {
				  	Date myDate = dateProcessor.parse(txtDate);
			  } 
			  catch (ParseException e) 
			  {
				  isDatevalid = false;
			  }
		  }
		  else
		  {
			  isDatevalid = false;			  
		  }

		    return isDatevalid;
		  
		 }

	 
		/**
		 * Method for validating a date of format MMM dd, yyyy. Example match
		 * patterns : Jan 01, 2018
		 * 
		 * @param date
		 * @return true - if date pattern is matched.
		 * @return false - date pattern is not matched.
		 */
		 public static boolean isDate13Valid(final String txtDate) {

			  boolean isDatevalid = true;
			  
			  if(txtDate != null)
			  {
				  // Lengths 10 to 12 allow for different month-name and day widths. The parse is lenient,
				  // so the day and month values themselves are not range checked.
				  if((txtDate.length() == 10) || (txtDate.length() == 11) || (txtDate.length() == 12))
				  {
						SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
						  try 
						  {
							  Date myDate = sdf.parse(txtDate);
						  } 
					  catch (ParseException e) 
					  {
						  isDatevalid = false;
					  }				  
				  }
				  else
				  {
					  isDatevalid = false;
				  }
			  }
			  else
			  {
				  isDatevalid = false;			  
			  }

			    return isDatevalid;
			  
			 }

	/**
	 * Method for validating a date of format MMM dd,yyyy. Example match
	 * patterns : Jan 01,2018
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	 public static boolean isDate14Valid(String txtDate) {

		 
		  boolean isDatevalid = true;
		  Date myDate;
		  
		  if(txtDate != null)
		  {
			  if((txtDate.length() == 10) || (txtDate.length() == 11))
			  {
					SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
					  try 
					  {
						  myDate = sdf.parse(txtDate);
					  } 
					  catch (ParseException e) 
					  {
						  isDatevalid = false;
					  }				  
			  }
			  else
			  {
				  isDatevalid = false;
			  }
		  }
		  else
		  {
			  isDatevalid = false;			  
		  }

		    return isDatevalid;
		  
		 }

	/**
	 * Method for validating a date of format dd/M/yy. Example match
	 * patterns : 01/1/18
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	 public static boolean isDate7Valid(final String dateString) {

		  boolean isDatevalid = true;
		  if(dateString != null)
		  {
			  // A total of 7 characters is dd/M/yy. The lenient parse only checks the shape, and
			  // the split below re-checks the fields.
			  if(dateString.length() == 7) 
			  {
					SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yy");
					  try 
					  {
						  GregorianCalendar gc = new GregorianCalendar();
						  Date date = sdf.parse(dateString);
						  gc.setTime(date);
					  } 
					  catch (ParseException e) 
					  {
						  isDatevalid = false;
					  }				  
			  }
			  else
			  {
				  isDatevalid = false;
			  }
		  }
		  else
		  {
			  isDatevalid = false;		  
		  }

		  if (isDatevalid) 
		  {
		   
		     String[] tokensv = dateString.split("/"); //$NON-NLS-1$
		     if (tokensv.length == 3)
		     {
		     int bDay = Integer.parseInt(tokensv[0]);
		     int bMonth = Integer.parseInt(tokensv[1]);
		     int bYear = Integer.parseInt(tokensv[2]);
		   
		     // The year here is the raw two-digit value, for example 18, and is not expanded to
		     // 2018. It is still a valid calendar year, so the result depends only on the day and
		     // month.
		     isDatevalid = canDateBeRealized(bDay, bMonth-1, bYear);
		     }

		  }

		    return isDatevalid;
		  
		 }

	/**
	 * Method for validating a date of format d/MM/yy. Example match
	 * patterns : 1/01/18
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	 public static boolean isDate8Valid(final String dateString) {

		  boolean isDatevalid = true;

		  if(dateString != null)
		  {
			  if(dateString.length() == 7) 
			  {
					SimpleDateFormat sdf = new SimpleDateFormat("d/MM/yy");
					  try 
					  {
						  GregorianCalendar gc = new GregorianCalendar();
						  Date date = sdf.parse(dateString);
						  gc.setTime(date);
					  } 
					  catch (ParseException e) 
					  {
						  isDatevalid = false;
					  }				  
			  }
			  else
			  {
				  isDatevalid = false;
			  }
		  }
		  else
		  {
			  isDatevalid = false;		  
		  }

		  if (isDatevalid) 
		  {
		   
		     String[] tokensv = dateString.split("/"); //$NON-NLS-1$
		     if (tokensv.length == 3)
		     {
		     int bDay = Integer.parseInt(tokensv[0]);
		     int bMonth = Integer.parseInt(tokensv[1]);
		     int bYear = Integer.parseInt(tokensv[2]);
		   
		     isDatevalid = canDateBeRealized(bDay, bMonth-1, bYear);
		     }

		  }

		    return isDatevalid;
		  
		 }
	/**
	 * Method for validating a date of format d/MM/yyyy. Example match
	 * patterns : 1/01/2018
	 * 
	 * @param date
	 * @return true - if date pattern is matched.
	 * @return false - date pattern is not matched.
	 */
	 public static boolean isDate9Valid(final String dateString) {

		  boolean isDatevalid = true;
		  if(dateString != null)
		  {
			  // A total of 9 characters is d/MM/yyyy.
			  if(dateString.length() == 9) 
			  {
					SimpleDateFormat sdf = new SimpleDateFormat("d/MM/yyyy");
					  try 
					  {
						  GregorianCalendar gc = new GregorianCalendar();
						  Date date = sdf.parse(dateString);
						  gc.setTime(date);
					  } 
					  catch (ParseException e) 
					  {
						  isDatevalid = false;
					  }				  
			  }
			  else
			  {
				  isDatevalid = false;
			  }
		  }
		  else
		  {
			  isDatevalid = false;		  
		  }

		  if (isDatevalid) {
		   
		     String[] tokensv = dateString.split("/"); //$NON-NLS-1$
		     if (tokensv.length == 3)
		     {
		     int bDay = Integer.parseInt(tokensv[0]);
		     int bMonth = Integer.parseInt(tokensv[1]);
		     int bYear = Integer.parseInt(tokensv[2]);
		   
		     isDatevalid = canDateBeRealized(bDay, bMonth-1, bYear);
		     }

		  }


		    return isDatevalid;
		  
		 }	
	 
	 	/**
		 * Method for validating a date of format dd/M/yyyy. Example match
		 * patterns : 01/1/2018
		 * 
		 * @param date
		 * @return true - if date pattern is matched.
		 * @return false - date pattern is not matched.
		 */
		 public static boolean isDate10Valid(String dateString) {

			  boolean isDatevalid = true;
			  if(dateString != null)
			  {
				  if(dateString.length() == 9) 
				  {
						SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
						  try 
						  {
							  GregorianCalendar gc = new GregorianCalendar();
							  Date date = sdf.parse(dateString);
							  gc.setTime(date);
						  } 
						  catch (ParseException e) 
						  {
							  isDatevalid = false;
						  }				  
				  }
				  else
				  {
					  isDatevalid = false;
				  }
			  }
			  else
			  {
				  isDatevalid = false;		  
			  }

			  if (isDatevalid) 
			  {
			   
			     String[] tokensv = dateString.split("/"); //$NON-NLS-1$
			     if (tokensv.length == 3)
			     {
			     int bDay = Integer.parseInt(tokensv[0]);
			     int bMonth = Integer.parseInt(tokensv[1]);
			     int bYear = Integer.parseInt(tokensv[2]);
			   
			     isDatevalid = canDateBeRealized(bDay, bMonth-1, bYear);
			     }

			  }

			    return isDatevalid;
			  
			 }


	 	/**
		 * Method for validating a date of format d/MMM/yyyy, comparing the month
		 * text with the short month names. Example match patterns : 1/Jan/2018
		 * 
		 * @param date
		 * @return true - if date pattern is matched.
		 * @return false - date pattern is not matched.
		 */
		 public static boolean isDate11Valid(String txtDate) {
			  
				DateFormatSymbols dfs = new DateFormatSymbols();
				
			    String[] monthStrings = dfs.getShortMonths();
				boolean isValid = true;
				Date date;
				
				// A total of 10 characters is d/MMM/yyyy with a single-digit day and a
				// three-letter month.
				if((txtDate != null) && (txtDate.length() == 10))
				{
					SimpleDateFormat sdf = new SimpleDateFormat("d/MMM/yyyy");
					  try {
							  GregorianCalendar gc = new GregorianCalendar();
							  date = sdf.parse(txtDate);
							  gc.setTime(date);
						  } 
					  catch (ParseException e) 
					  {
					        isValid = false;
					  }
					
					
				}
				else 
				{
					isValid = false;
					
				}
				if(isValid)
				{
					String txtDay ="";
					String txtMonth ="";
					String txtYear ="";
					int iDay;
					int iMonth = -1; 
					int iYear;
					int index;
					String tokens[] = txtDate.split("/"); //$NON-NLS-1$
					if(tokens.length == 3)
					{
						txtDay = tokens[0]; 
						txtMonth = tokens[1];
						txtYear = tokens[2];

									
						for(index = 0; index < 12; index++  )
						{
							if((monthStrings[index]).equalsIgnoreCase(txtMonth))
							{
								iMonth = index;
								break;
							}
						}

						iDay = Integer.parseInt(txtDay);
						iYear = Integer.parseInt(txtYear);
						
						isValid = canDateBeRealized(iDay, iMonth, iYear);
					}
						
					
				}
				return isValid;
			 }

		/**
			 * Method for validating a date of format d MMM yyyy, comparing the
			 * month text with the short month names. Example match patterns :
			 * 1 Jan 2018
			 * 
			 * @param date
			 * @return true - if date pattern is matched.
			 * @return false - date pattern is not matched.
			 */
			 public static boolean isDate12Valid(String txtDate) {
				 
					DateFormatSymbols dfs = new DateFormatSymbols();
					
				    String[] monthStrings = dfs.getShortMonths();
				    
					boolean isValid = true;
					Date date;
					
					// A total of 10 characters is d MMM yyyy with a single-digit day.
					if((txtDate != null) && (txtDate.length() == 10))
					{
							SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
							  try 
							  {
								  date = sdf.parse(txtDate);
							  } 
							  catch (ParseException e) 
							  {
							        isValid = false;
							  }
					}
					else 
					{
						isValid = false;
						
					}
					if(isValid)
					{
						String txtDay ="";
						String txtMonth ="";
						String txtYear ="";
						int iDay;
						int iMonth = -1; 
						int iYear;
						int index;
						String tokens[] = txtDate.split(" "); //$NON-NLS-1$
						if(tokens.length == 3)
						{
							txtDay = tokens[0]; 
							txtMonth = tokens[1];
							txtYear = tokens[2];
							
							for(index = 0; index < 12; index++  )
							{
								if(monthStrings[index].equalsIgnoreCase((txtMonth)))
								{
									iMonth = index;
									break;
								}
							}
							
							iDay = Integer.parseInt(txtDay);
							iYear = Integer.parseInt(txtYear);
							
							isValid = (canDateBeRealized(iDay, iMonth, iYear));

						}
					}
						
					
				return isValid;	
			 }

		/**
		 * Method for checking whether the combined date and time lies after the
		 * current time.
		 * 
		 * @param date
		 * @param time
		 * @return true - if the date is in the future or cannot be parsed
		 * @return false - if the date is not after the current time
		 */
		public static boolean isFutureDate(String date,String time){
			boolean isValid = true;
			Date currenttime = new Date();
			Date today = new Date();
		try{
			Date date1 =DateUtil.getCombinedDateFormat().parse(date+" "+time);

			// A date and time equal to the current moment counts as not in the future.
			if(date1.compareTo(currenttime)<=0){
				isValid = false;
			}
			else{
				isValid =  true;
			}
			}
			catch (ParseException e) {
				// An unparseable date leaves isValid true, so a parse failure is reported as a
				// future date.
				LOG.debug("ParseException in isFutureDate :"+e.getMessage());
			}
		

			

		
		    return isValid;
		}
		
		/**
		 * Method for checking whether the year of the combined date and time is
		 * 1970 or later.
		 * 
		 * @param date
		 * @param time
		 * @return true - if the year is 1970 or later
		 * @return false - if the year is earlier or the date cannot be parsed
		 */
		public static boolean isYearValid(String date,String time){
			boolean isValid = false;
			Date currenttime = new Date();
			
		try{
			Date date1 =DateUtil.getCombinedDateFormat().parse(date+" "+time);
			   Calendar gc = new GregorianCalendar();
			   gc.setTime(date1);
			    // Years from 1970 onward pass. A parse failure leaves the result false.
			    if(gc.get(Calendar.YEAR)>=1970){
				isValid = true;
			     }
			
		}
		catch (ParseException e) {
			LOG.debug("ParseException in isYearValid :"+e.getMessage());
		}
		

			

		
		    return isValid;
		}
			
		/**
		 * Method for validating the input of blood sugar of a patient. In case the
		 * blood units are mg/dL the input blood sugar is valid if it is a float
		 * number between 10 and 600. In case the blood units are mmol/L the input
		 * blood sugar is valid if it is a float number between 0.6 and 33.3.
		 * 
		 * @param bloodSugar
		 * @return true - if sugar is matched
		 * @return false - if sugar is not matched
		 */
		public static boolean isBloodSugarValid(String bloodSugar) {

			boolean returnVal = true;
			try {
				if ((bloodSugar == null) || (bloodSugar.equals(""))) {
					returnVal = false;
					return returnVal;
				}

				// A non-numeric value makes BigDecimal throw NumberFormatException, which is
				// caught below and turned into false.
				BigDecimal numericValue = new BigDecimal(bloodSugar);
				String glucoseUnits = GlucoseRangeController.getInstance().getModel().getBloodUnits();
				// The bounds are inclusive: mg/dL accepts 10 to 600 and mmol/L accepts 0.6 to
				// 33.3. If the unit is null or matches neither resource string, any number is
				// accepted.
				if ((glucoseUnits != null)
						&& glucoseUnits
								.equals(BarracudaUtils.getGUIResourceBundles().getString("mgdL")) //$NON-NLS-1$
						&& ((numericValue.floatValue() < 10) || (numericValue
								.floatValue() > 600))) {
					returnVal = false;
				} else if ((glucoseUnits != null)
						&& glucoseUnits
								.equals(BarracudaUtils
										.getGUIResourceBundles()
										.getString("mmolL")) //$NON-NLS-1$
						&& ((numericValue.floatValue() < 0.6f) || (numericValue
								.floatValue() > 33.3f))) {
					returnVal = false;
				}
			} catch (NumberFormatException e) {
				returnVal = false;
			}

			return returnVal;

		}

		public static boolean isRefMethodValid(String methodName) {

			boolean returnVal = false;
			// Any non-empty method name is accepted, including whitespace-only text.
			if ((methodName == null) || (methodName.equals(""))) {
				returnVal = false;
			} else {
				returnVal = true;
			}

			return returnVal;
		}

		/**
		 * Check if the input time matches the Barracuda time format (h:mm a).
		 * Examples are 10:03 am 5:30 pm
		 * 
		 * @param time
		 * @return true - if input pattern matches supported time formats.
		 * @return false - if input pattern does not match any of the supported time
		 *         formats.
		 */

		private static boolean isTime1Valid(String timeString) {

			boolean valid = false;

			// The length precheck of 7 or 8 characters matches "h:mm a" for one- and two-digit
			// hours, for example "5:30 pm" (7) and "10:03 am" (8).
			if (!(timeString == null)
					&& ((timeString.length()) == 8 || (timeString.length()) == 7)) {
				// The shared format is switched to strict parsing only for this call and switched
				// back to lenient afterwards. Other users of the format object therefore see it
				// lenient again.
				SimpleDateFormat sdf = DateUtil.getBarracudaTimeFormat();
				sdf.setLenient(false);
				try {
					java.util.Date timeSet = sdf.parse(timeString);
					valid = true;
				} catch (ParseException e) {
					LOG.info("ParseException:"+e.getMessage());
				}
				sdf.setLenient(true);
			}
			return valid;
		}

		/**
		 * Check if the input time matches h mm a. Examples are 3 45 pm 10 00 am
		 * 
		 * 
		 * @param time
		 * @return true - if input pattern matches supported time formats.
		 * @return false - if input pattern does not match any of the supported time
		 *         formats.
		 */
		private static boolean isTime2Valid(String timeString) {

			boolean valid = false;

			if (!(timeString == null)
					&& ((timeString.length()) == 8 || (timeString.length()) == 7)) {
				SimpleDateFormat sdf = DateUtil.getBarracudaTime2Format();
				sdf.setLenient(false);
				try {
					java.util.Date timeSet = sdf.parse(timeString);
					valid = true;
				} catch (ParseException e) {
					LOG.debug("ParseException in isTime2Valid :"+e.getMessage());
				}
				sdf.setLenient(true);
			}
			return valid;
		}

		/**
		 * Check if the input time matches H:mm. 5:30 is valid.
		 * 
		 * 
		 * @param time
		 * @return true - if input pattern matches supported time formats.
		 * @return false - if input pattern does not match any of the supported time
		 *         formats.
		 */
		private static boolean isTime3Valid(String timeString) {

			boolean valid = false;

			// 4 or 5 characters covers H:mm with a one- or two-digit hour, for example "5:30" and
			// "17:30".
			if (!(timeString == null)
					&& ((timeString.length()) == 5 || (timeString.length()) == 4)) {
				SimpleDateFormat sdf = DateUtil.getBarracudaTime3Format();
				sdf.setLenient(false);
				try {
					java.util.Date timeSet = sdf.parse(timeString);
					valid = true;
				} catch (ParseException e) {
					LOG.debug("ParseException in isTime3Valid :"+e.getMessage());
				}
				sdf.setLenient(true);
			}
			return valid;
		}

		/**
		 * Check if the input time matches H mm. Examples are 5 30
		 * 
		 * @param time
		 * @return true - if input pattern matches supported time formats.
		 * @return false - if input pattern does not match any of the supported time
		 *         formats.
		 */
		private static boolean isTime4Valid(String timeString) {

			boolean valid = false;

			if (!(timeString == null)
					&& ((timeString.length()) == 5 || (timeString.length()) == 4)) {
				SimpleDateFormat sdf = DateUtil.getBarracudaTime4Format();
				sdf.setLenient(false);
				try {
					java.util.Date timeSet = sdf.parse(timeString);
					valid = true;
				} catch (ParseException e) {
					LOG.debug("ParseException in isTime4Valid :"+e.getMessage());
				}
				sdf.setLenient(true);
			}
			return valid;
		}

		/**
		 * Check if the input time matches h:mma. Examples are 10:03am 5:30pm
		 * 
		 * @param time
		 * @return true - if input pattern matches supported time formats.
		 * @return false - if input pattern does not match any of the supported time
		 *         formats.
		 */
		private static boolean isTime5Valid(String timeString) {

			boolean valid = false;

			// 5 to 7 characters covers h:mma forms such as "5:30p" (5), "5:30pm" (6) and "10:03am"
			// (7).
			if (!(timeString == null)
					&& ((timeString.length()) == 5 || (timeString.length()) == 6 || (timeString
							.length()) == 7)) {
				SimpleDateFormat sdf = DateUtil.getBarracudaTime5Format();
				sdf.setLenient(false);
				try {
					java.util.Date timeSet = sdf.parse(timeString);
					valid = true;
				} catch (ParseException e) {
					LOG.debug("ParseException in isTime5Valid :"+e.getMessage());
				}
				sdf.setLenient(true);
			}
			return valid;
		}
		
		/**
		 * Method for validating the input percentage of a patient.
		 * The input percentage is valid if it is a float number between 0 and 100.

		 * @param HbA1cPercnt
		 * @return true - if percentage is matched
		 * @return false - if percentage is not matched
		 */

		public static boolean isPercentValid(String HbA1cPercnt )
		{
			// 0-100 possible only checking for double digit
			  boolean returnValue = true;
			    Pattern r = null;
			    // Null or blank input returns true, so an empty percentage field is treated as
			    // valid.
			    if(HbA1cPercnt != null && !(("".equals(HbA1cPercnt.trim()))))
			    {
			     // The first alternative accepts 100 with optional leading zeros, a trailing
			     // decimal point followed only by zeros, and an optional "%". The second accepts
			     // up to two integer digits with optional decimals. For example, "100.0%" and
			     // "45.5" pass, while "100.5" and "101" fail.
			     r = Pattern.compile("^(0*100{1,1}\\.?((?<=\\.)0*)?%?$)|(^0*\\d{0,2}\\.?((?<=\\.)\\d*)?%?)$");
			     Matcher m = r.matcher(HbA1cPercnt);
			     returnValue = m.find();
			    }
			   return returnValue;
		}
		/**
		 * Checks if the input date matches the dd MMM yyyy pattern.
		 * 
		 * @param date
		 * @return true - if input text matches the supported date format and
		 *         is valid
		 * @return false - if input text does not match the supported date format
		 */
		public static boolean isDateValid(String dateString)
		{
			
			// Only the dd MMM yyyy form counts here. The other isDateNValid checks are not
			// consulted.
			return isDate6Valid(dateString);
		}

		/**
		 * Checks if the input time matches any of the supported time patterns :
		 * h:mm a | h mm a | H:mm | H mm | h:mma
		 * 
		 * @param time
		 * @return true - if input text matches any of the supported time formats and
		 *         is valid
		 * @return false - if input text does not match any supported time format
		 */
		public static boolean isTimeValid(String timeString) {

			boolean returnVal = false;

			// The checks short-circuit, so the first pattern that passes decides. Null or empty
			// input fails every length check and gives false.
			returnVal = isTime1Valid(timeString) || isTime2Valid(timeString)
					|| isTime3Valid(timeString) || isTime4Valid(timeString)
					|| isTime5Valid(timeString);

			return returnVal;
		}

		/*
		 * This method can be used to check if a particular Date can be realized
		 * using format dd/mm/yyyy
		 * 
		 * dd [1 - 28 | 29 | 30 | 31]
		 * 
		 * mm [ JAN = 0, FEB = 1, MARCH = 2 , APRIL = 3, MAY = 4, JUNE = 5, JULY =
		 * 6, AUG = 7, SEPT = 8, OCT = 9, NOV = 10, DEC = 11 ]
		 * 
		 * yyyy is typically the year shown in the calendar
		 * 
		 * returns true if the date can be realized else returns false
		 */
		private static boolean canDateBeRealized(int dd, int mm, int yyyy)
		{
			// Returns true only if a non-lenient GregorianCalendar accepts the day, the zero-based
			// month (0 = January) and the year. Any exception from the calendar counts as "cannot
			// be realized" and gives false, so a month of -1 from an unmatched month name also
			// gives false.
			boolean returnval = false;

			try {
				GregorianCalendar gc = new GregorianCalendar();
				// Non-lenient mode makes getTime() throw for out-of-range fields such as 31 April
				// or 29 February in a non-leap year. In lenient mode those would roll over into
				// the next month and be accepted.
				gc.setLenient(false);
				// The calendar starts at the current date, so setting the day first can be checked
				// against the current month. Every field is validated together in getTime() under
				// non-lenient mode, so the final check still uses the new day, month and year.
				gc.set(Calendar.DATE, dd);
				gc.set(Calendar.MONTH, mm);
				gc.set(Calendar.YEAR, yyyy);
				// The call is made only for its side effect. Field validation happens when the
				// time is computed, and that is where a bad combination throws.
				gc.getTime();

				returnval = true;

			} catch (Exception e) {
				LOG.debug("Exception in canDateBeRealized :"+e.getMessage());
			}

			return returnval;
		}

		/*
		 * Converts a time in any of the supported patterns to the h:mm a pattern.
		 */
		public static String getBarracudaTime(String timeString)
				throws BayersException {

			String time = timeString.trim();
			
			 // A trailing single a/A/p/P gets an "m" added, so "5:30p" becomes "5:30pm" before
			 // pattern matching. trim() runs before the null check, so a null argument throws
			 // NullPointerException rather than reaching that check.
			 if(time != null && !time.equals("") && (time.charAt(time.length()-1) == TIME_MARKER_SMALL_A  || time.charAt(time.length()-1) == TIME_MARKER_SMALL_P 
					 || time.charAt(time.length()-1) == TIME_MARKER_CAPS_P   ||  time.charAt(time.length()-1) == TIME_MARKER_CAPS_A 
					  ))
			 {
				 time = time + TIME_MARKER_ADDING_M;
			 }
			  
			SimpleDateFormat outcomingStdFormat = new SimpleDateFormat(
					"h:mm a");
			
			SimpleDateFormat in = null;
			String efftime = null;

			boolean match_found = false;
			int index = 0;
			
			// The patterns are tried in a fixed order: h:mm a, h mm a, H:mm, H mm, h:mma. The
			// first one that validates is used to parse. If none matches, efftime stays null and
			// null is returned, with no exception.
			while (index < 5) {
				switch (index) {
				case 0:

					if (isTime1Valid(time)) {
						in = new SimpleDateFormat(
								"h:mm a");
						match_found = true;
					}
					break;

				case 1:

					if (isTime2Valid(time)) {
						in = new SimpleDateFormat(
								"h mm a");
						match_found = true;
					}
					break;

				case 2:

					if (isTime3Valid(time)) {
						in = new SimpleDateFormat(
								TIME_FORMAT_H_MM_WITHCOLON);
						match_found = true;
					}
					break;

				case 3:

					if (isTime4Valid(time)) {
						in = new SimpleDateFormat(
								TiIME_FORMAT_H_MM_WITHSPACE);
						match_found = true;
					}
					break;

				case 4:

					if (isTime5Valid(time)) {
						in = new SimpleDateFormat(
								"h:mma");
						match_found = true;
					}
					break;
				}

				// The index only advances when nothing matched. After a match the loop leaves
				// through the break that follows formatting.
				if (match_found == false) {
					index++;
				} else {
					try {
						// The result is always rendered as h:mm a. For example, "17:05" matches
						// H:mm and becomes "5:05 PM", with the marker text taken from the default
						// locale.
						efftime = outcomingStdFormat.format(in.parse(time));

					} catch (ParseException e) {
						// The parse should not fail after the matching isTimeNValid check
						// succeeded. If it does, it is rethrown with code "25002".
						throw new BayersException("25002", e.getMessage());
					}
					break;
				}
			}

			return efftime;
		}

		/*
		 * Converts a date in the application's medium date pattern to the
		 * dd MMM yyyy pattern.
		 */
		public static String getBarracudaDate(String dateString)
				throws BayersException {

			String efdate = null;
			 // Output is always dd MMM yyyy using default-locale month names. For example, a
			 // parsed 1 March 2018 becomes "01 Mar 2018".
			 SimpleDateFormat effdate1 = new SimpleDateFormat("dd MMM yyyy");
			 effdate1.setLenient(false);
			SimpleDateFormat in = null;

			// Only the application's medium date pattern in the application locale is accepted.
			// Any other input leaves "in" null, and the method returns null.
			if (isDate15Valid(dateString))
			{
				SimpleDateFormat sdf = (SimpleDateFormat)LDates.getMedDate();
				String datePattern = sdf.toPattern();
				in = new SimpleDateFormat(datePattern, BarracudaLocale.appLocale() );
			}

			if (in != null)
			{

				try 
				{
					Date date = in.parse(dateString);
					
					efdate = effdate1.format(date);

					
				} catch (ParseException e) 
				{
					throw new BayersException("25002", e.getMessage());
				}
			}

			return efdate;
		}

}
