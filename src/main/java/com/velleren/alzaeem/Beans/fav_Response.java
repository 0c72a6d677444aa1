package com.velleren.alzaeem.Beans;

/**
 * A plain reply: success and the server's message.
 */
public class fav_Response extends Check {
}
