package com.velleren.alzaeem.Beans;

/**
 * A plain reply: success and the server's message.
 */
public class Sub_Cat_Images_Model extends Check {
}
