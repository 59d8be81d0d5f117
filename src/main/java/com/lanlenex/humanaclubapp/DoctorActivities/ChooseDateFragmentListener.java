/*
 * Callback that receives the start and end dates picked in ChooseDateFragment.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import java.util.Date;

public interface ChooseDateFragmentListener {
    void datesWereSet(Date startDate, Date endDate);
}
