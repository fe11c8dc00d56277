/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

/** The type of every full-screen ad service. */
public interface BaseAdService {
}
