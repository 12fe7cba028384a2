// Stand-in for the IronSource SDK class (no ad service here); only what this app calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Empty here. The SDK's AdInfo carries details such as the ad unit and the network.
 */
public class AdInfo {}
