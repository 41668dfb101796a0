/*
 * Three load states with no data attached: ERROR, LOADING and READY.
 */
package com.solretor.talkspaceapp.dralaLio;

public enum LoadState {
  ERROR, LOADING, READY
}
