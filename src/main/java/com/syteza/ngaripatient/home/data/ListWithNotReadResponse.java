/*
 * List of conversation rows, the JSON array body of listWithNotRead.
 */
package com.syteza.ngaripatient.home.data;

import java.util.ArrayList;

public class ListWithNotReadResponse extends ArrayList<ListWithNotReadBean> {
}
