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
 * Static setters that each write one package-visible field of BotChatFragment. The field written
 * is the one the method names, whatever the parameter type. There is no null check, so null is
 * stored as is, and each call replaces the earlier value.
 */
public final class BotChatFragmentInjector {

  public static void setPresenter(BotChatFragment fragment, SessionProvider presenter) {
    fragment.sessionProvider = presenter;
  }

  public static void setBotSession(BotChatFragment fragment, ImageLoader botSession) {
    fragment.imageLoader = botSession;
  }

  public static void setAnalytics(BotChatFragment fragment, HelpCentreAnalytics analytics) {
    fragment.helpCentreAnalytics = analytics;
  }

  public static void setDeviceInfo(BotChatFragment fragment, ChatPresenter deviceInfo) {
    fragment.chatPresenter = deviceInfo;
  }

  public static void setConfig(BotChatFragment fragment, HelpCentreContract config) {
    fragment.helpCentreContract = config;
  }

  public static void setNavigator(BotChatFragment fragment, HelpCentreIntentCreator navigator) {
    fragment.helpCentreIntentCreator = navigator;
  }

  public static void setTracker(BotChatFragment fragment, StatsLogger tracker) {
    fragment.statsLogger = tracker;
  }

  /**
   * presenterManager is separate from the field written by setPresenter; the two setters touch
   * different fields.
   */
  public static void setMvpPresenter(BotChatFragment fragment, PresenterManager presenterManager) {
    fragment.presenterManager = presenterManager;
  }
}
