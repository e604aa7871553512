/*
 * Fields of one conversation row from patient/listWithNotRead, filled from JSON; userMap is keyed
 * by user id.
 */
package com.syteza.ngaripatient.home.data;

import java.util.Map;

public class ListWithNotReadBean {
    public int doctorId, requestMode, msgType, lastConsultId, lastConsultStatus, notReadCount;
    public Map<String, Map<String, String>> userMap;
    public String msgContent, timeText;
}
