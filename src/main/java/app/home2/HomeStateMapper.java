/*
 * Adapts the static HomeViewModel.mapHomeState to the androidx Function interface. The constructor
 * captures nine sources and a HomeViewModel in public final fields. apply() passes them, together
 * with its input, to that method. The fields are read at each call, so one mapper can serve every
 * Resource it is given.
 */
package app.home2;

import androidx.arch.core.util.Function;

import resource.Resource;
import yb0.a_2;
import yb0.l_2;
import yb0.p_2;

public final class HomeStateMapper implements Function {
  public final l_2 locationSource;

  public final l_2 tabSource;

  public final p_2 stateSource;

  public final HomeViewModel mapper;

  public final l_2 searchSource;

  public final a_2 eventSource;

  public final l_2 filterSource;

  public final l_2 sortSource;

  public final l_2 pageSource;

  public final l_2 retrySource;

  public HomeStateMapper(l_2 locationSource, l_2 tabSource,
      p_2 stateSource, HomeViewModel mapper,
      l_2 searchSource, a_2 eventSource,
      l_2 filterSource, l_2 sortSource,
      l_2 pageSource, l_2 retrySource) {
    this.locationSource = locationSource;
    this.tabSource = tabSource;
    this.stateSource = stateSource;
    this.mapper = mapper;
    this.searchSource = searchSource;
    this.eventSource = eventSource;
    this.filterSource = filterSource;
    this.sortSource = sortSource;
    this.pageSource = pageSource;
    this.retrySource = retrySource;
  }

  @Override
  public final Object apply(Object input) {
    // The input is cast to Resource without a check, so a non-Resource input throws
    // ClassCastException, while a null input is passed on as null.
    return HomeViewModel.mapHomeState(locationSource, tabSource, stateSource, mapper, searchSource, eventSource, filterSource, sortSource, pageSource, retrySource, (Resource) input);
  }
}
