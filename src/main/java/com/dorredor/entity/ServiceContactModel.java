package com.dorredor.entity;

/**
 * The official customer-service contact.
 */
public class ServiceContactModel {
    public String contact;
}
