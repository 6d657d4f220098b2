package com.cydetec.link.shanghai.hr.model;

/**
 * Data of one HR API answer (HRApi); its screens are not in the app, so nothing reads a field of it.
 */
public class OrgDetail {
}
