package com.syteza.ngaripatient.http.request;

/**
 * Input to SessionRequests.send: the patient id and a 1-based page index.
 */
public class QuerySessionListRequest {
    public String patientId;
    public int index;
}
