/*
 * Declares the single members-injection method for MainActivity, which ActivityC implements.
 */
package com.example.stockit;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
