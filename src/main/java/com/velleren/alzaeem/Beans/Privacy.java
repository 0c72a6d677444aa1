package com.velleren.alzaeem.Beans;

/**
 * One entry of the privacy reply.
 */
public class Privacy {
}
