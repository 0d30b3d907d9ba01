/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.common.internal;

/** Client settings. */
public class ClientSettings {
}
