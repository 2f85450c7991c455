/*
 * Gives code outside BotChatFragment a way to fill its eight dependency fields, with one static
 * method per field. The methods share no state, so they can be called in any order, and calling
 * one again simply replaces the value it wrote before.
 */
package com.renvalio.helpcentre.ui.bot;

import analytics.help.HelpCentreAnalytics;

import app.auth.SessionProvider;

import chat.ChatPresenter;

import com.renvalio.mvp.PresenterManager;

import app.helpcentre.presenter.HelpCentreContract;

import app.imageloading.ImageLoader;

import app.helpcentre7.HelpCentreIntentCreator;

import app.log.StatsLogger;

/**
 * Static setters that each write one package-visible field of BotChatFragment, the one the method
 * names. There is no null check, so null is stored as is, and each call replaces the earlier value.
 */
public final class BotChatFragmentInjector {

  /**
   * A null fragment makes the field write throw NullPointerException, and the same holds for every
   * setter in this class.
   */
  public static void setSessionProvider(BotChatFragment fragment, SessionProvider sessionProvider) {
    fragment.sessionProvider = sessionProvider;
  }

  public static void setImageLoader(BotChatFragment fragment, ImageLoader imageLoader) {
    fragment.imageLoader = imageLoader;
  }

  public static void setHelpCentreAnalytics(BotChatFragment fragment, HelpCentreAnalytics helpCentreAnalytics) {
    fragment.helpCentreAnalytics = helpCentreAnalytics;
  }

  public static void setChatPresenter(BotChatFragment fragment, ChatPresenter chatPresenter) {
    fragment.chatPresenter = chatPresenter;
  }

  public static void setHelpCentreContract(BotChatFragment fragment, HelpCentreContract helpCentreContract) {
    fragment.helpCentreContract = helpCentreContract;
  }

  public static void setHelpCentreIntentCreator(BotChatFragment fragment, HelpCentreIntentCreator helpCentreIntentCreator) {
    fragment.helpCentreIntentCreator = helpCentreIntentCreator;
  }

  public static void setStatsLogger(BotChatFragment fragment, StatsLogger statsLogger) {
    fragment.statsLogger = statsLogger;
  }

  /**
   * presenterManager and chatPresenter are separate fields, so setting one leaves the other as it
   * was.
   */
  public static void setPresenterManager(BotChatFragment fragment, PresenterManager presenterManager) {
    fragment.presenterManager = presenterManager;
  }
}
