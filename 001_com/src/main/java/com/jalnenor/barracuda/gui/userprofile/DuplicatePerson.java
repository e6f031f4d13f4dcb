/*
 * Works out the bracketed duplicate number for a person being saved under a name that already
 * exists. checkForDuplicatePerson queries stored patient records by country, first name and last
 * name, and collects the number from each matching last name such as "SMITH [3]". It returns a
 * DuplicateRecord carrying "Last, First" and the next number to use. It returns null when nothing
 * matches or the query fails with BayersException. A count of "1" is returned as an empty string.
 */
package com.jalnenor.barracuda.gui.userprofile;

import com.jalnenor.barracuda.cachemanagement.temporaryuser.DeviceDataConstants;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.importWizard.DuplicateRecord;
import com.jalnenor.barracuda.gui.util.UserInterfaceDataMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DuplicatePerson implements IBarracudaConstants
{
	private static final Logger LOG = Logger.getLogger(DuplicatePerson.class);
	/**
	 * @param nameCountValue
	 * @param userFirstName
	 * @param userLastName
	 * @param country
	 * @return duplicateRecord
	 */
	public static DuplicateRecord checkForDuplicatePerson(String nameCountValue, String userFirstName, String userLastName,String country) throws SQLException,BayersException
	{
		DuplicateRecord duplicateRecord = null;
		String lastNameACount = "";
		List<Integer> countList = null;
		Iterator<Integer> countListIte = null;
		int count = 1;

		try
		{
			UserInterfaceDataMapper dataMapper = UserInterfaceDataMapper.getInstanceOf(new PatientInformationDataObject());
			List<Object> bindArguments = new ArrayList<Object>();
			bindArguments.add(country); /* COUNTRY */
			bindArguments.add(userFirstName.toUpperCase().trim()); /* 1ST NAME */
			bindArguments.add(userLastName.toUpperCase().trim()); /* LAST NAME */

			// Query 1 of the mapper runs with country, then the upper-cased trimmed first name,
			// then the last name, bound in that order.
			ArrayList<PatientInformationDataObject> patientRecordList = (ArrayList) dataMapper.getCustomData(null, bindArguments, 1);
			if (patientRecordList.size() <= 0)
			{
				return null;
			}

			countList = new ArrayList<Integer>();
			String[] names = null;
			for (PatientInformationDataObject pod: patientRecordList)
			{
				// Accepts an exact last-name match, which counts as 1, or the last name followed
				// by " [", so "SMITHSON" is not counted against "SMITH".
				if (pod != null && (pod.getStrLastName().toUpperCase().equals(userLastName.toUpperCase()) || pod.getStrLastName().toUpperCase().startsWith(userLastName.toUpperCase() + " [")))
				{
					// Splitting the text after the last name on punctuation yields the bracketed
					// number as the second part, e.g. "SMITH [3]" gives " [3]", then "3" and so 3.
					names = pod.getStrLastName().toUpperCase().substring(userLastName.toUpperCase().length()).split("\\p{P}");
					lastNameACount = "";
					if (names.length > 1)
					{
						// Bracket text that is not a number makes parseInt throw
						// NumberFormatException, which is not caught here.
						count = Integer.parseInt(names[1].trim());
					}
					else
					{
						count = 1;
					}

					if (count >= 1)
					{
						countList.add(count);
					}
				}
			}
			// Sorted so the loops below can find the smallest unused number. Starting at 1, each
			// list entry at or below the counter bumps it, and the first entry above it stops the
			// scan: for [1, 2, 4] the result is 3, and for [1, 2] it is also 3.
			Collections.sort(countList);

			if (countList.size() != 0)
			{
				duplicateRecord = new DuplicateRecord();

				if (nameCountValue != null && !DeviceDataConstants.NEW_PERSON)
				{
					// Splits the name shown on screen on " [" or "]": "SMITH [2]" gives lastName
					// "SMITH" and dupCount "2", while plain "SMITH" leaves dupCount empty.
					names = nameCountValue.split(" \\[|\\]");
					String lastName = "";
					String dupCount = "";
					if (names.length > 0)
					{
						lastName = names[0].trim();
					}

					if (names.length > 1)
					{
						dupCount = names[1].trim();
					}

					//if last name on screen not equals to that stored in database
					if (!lastName.equalsIgnoreCase(userLastName))
					{
						count = 0;
						countListIte = countList.iterator();
						
						count = 1;
						while (countListIte.hasNext())
						{
							if(countListIte.next() > count)
							{
								break;
							}
							count++;
						}

						duplicateRecord.setName(userLastName + ", " + userFirstName);
						duplicateRecord.setCount(String.valueOf(count));
					}
					else
					{
						//set the value of last name here
						duplicateRecord.setName(userLastName + ", " + userFirstName);
						//if dup count is blank
						if (dupCount.equals(""))
						{
							count = 0;
							countListIte = countList.iterator();
							count = 1;
							while (countListIte.hasNext())
							{
								if(countListIte.next() > count)
								{
									break;
								}
								count++;
							}

							duplicateRecord.setName(userLastName + ", " + userFirstName);
							duplicateRecord.setCount(String.valueOf(count));
						}
						else
						{
							// The screen already shows a bracketed number for the same last name,
							// so the result is that number plus one: "SMITH [2]" yields 3 whatever
							// the stored counts are.
							count = Integer.valueOf(dupCount).intValue() + 1;
							duplicateRecord.setCount(String.valueOf(count));
						}
					}
				}
				else
				{
					/*
					 * Compute the next count based on the count list.
					 */
					count = 1;
					if(! countList.isEmpty())
					{
						Iterator<Integer> iterator = countList.iterator();
						
						while (iterator.hasNext())
						{
							if(iterator.next() > count)
							{
								break;
							}
							count++;
						}
					}

					duplicateRecord.setName(userLastName + ", " + userFirstName);
					duplicateRecord.setCount(String.valueOf(count));
				}
			}

			if (duplicateRecord != null)
			{
				if (duplicateRecord.getCount() != null)
				{
					// Dropping "1" means a first occurrence gets no suffix; DuplicatePersonDialog
					// appends " [n]" only for a non-empty count.
					if (duplicateRecord.getCount().equals("1"))
					{
						duplicateRecord.setCount("");
					}
				}
			}
		}
		catch (BayersException be)
		{
			// Only BayersException is caught and reported as no duplicate; SQLException from the
			// mapper reaches the caller.
			LOG.debug(be.getMessage());
			return null;
		}
		return duplicateRecord;
	}
}
