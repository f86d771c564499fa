package com.bravevex.knowyourpolice;

/**
 * The screens create one before each request; the requests themselves are made by the screens.
 */
public class ServiceHandler {
}
