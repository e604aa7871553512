package com.syteza.ngaripatient.http.response;

import java.util.ArrayList;

import eh.entity.msg.SessionAndMember;

/**
 * List of SessionAndMember, the JSON array body of session/list.
 */
public class QuerySessionListResponse extends ArrayList<SessionAndMember> {
}
