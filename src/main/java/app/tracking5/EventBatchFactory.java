/*
 * Turns user events into a single event-batch request. buildBatchRequest sends c_2 events to
 * buildDecisionVisitor and b_2 events to buildConversionVisitor, and each of them builds one
 * visitor holding one snapshot. Both visitor builders take their attributes from buildAttributes,
 * checked against the event's project config. The batch header is filled from each event's config
 * in turn. The result is a POST request to a fixed endpoint, or null when no visitor was built.
 */
package app.tracking5;

import com.optimizely.ab.config.ProjectConfig;
import com.optimizely.ab.event.internal.UserEvent;
import com.optimizely.ab.event.internal.a_2;
import com.optimizely.ab.event.internal.b_2;
import com.optimizely.ab.event.internal.c_2;
import com.optimizely.ab.event.internal.d_2;
import com.optimizely.ab.event.internal.payload.Attribute;
import com.optimizely.ab.event.internal.payload.Decision;
import com.optimizely.ab.event.internal.payload.Event;
import com.optimizely.ab.event.internal.payload.EventBatch;
import com.optimizely.ab.event.internal.payload.Snapshot;
import com.optimizely.ab.event.internal.payload.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.attributes.ValueTypeChecker;
import app.events.EventRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBatchFactory {

  private static final Logger logger = LoggerFactory.getLogger(EventBatchFactory.class);

  /**
   * An entry is kept only when its key is non-empty, its value is non-null and is a String, a
   * Boolean or a type ValueTypeChecker accepts, and the config knows the key. For example,
   * {"plan":"pro", "":"x", "age":null} keeps at most plan. A null map still yields the
   * bot-filtering entry when the config sets one.
   */
  private static List<Attribute> buildAttributes(ProjectConfig projectConfig, Map<String, ?> attributes) {
    List<Attribute> attributeList = new ArrayList<>();
    if (attributes != null) {
      for (Map.Entry<String, ?> attribute : attributes.entrySet()) {

        // Omit attribute with empty key or null value
        if (attribute.getKey().isEmpty() || attribute.getValue() == null) {

        } else if ((attribute.getValue() instanceof String) || (attribute.getValue() instanceof Boolean) ||
          ValueTypeChecker.isSupportedType(attribute.getValue())) {
          String attrId = projectConfig.getAttributeId(projectConfig, attribute.getKey());
          if (attrId == null) {
            // Skip attributes unknown to the project config
          } else {
            // The config's attribute id becomes the entity id, while the caller's key is kept as
            // the key and the value is passed unchanged.
            attributeList.add(new Attribute.Builder()
              .setEntityId(attrId)
              .setKey(attribute.getKey())
              .setType("custom")
              .setValue(attribute.getValue())
              .build());
          }
        }
      }
    }

    // Adds bot filtering value as an attribute if enabled.
    if (projectConfig.getBotFiltering() != null) {
      // The bot-filtering entry uses the same constant for entity id and key, and it is appended
      // after the user attributes whatever the map held.
      attributeList.add(new Attribute.Builder()
        .setEntityId(com.optimizely.ab.internal.b_2.BOT_FILTERING_ATTRIBUTE.toString())
        .setKey(com.optimizely.ab.internal.b_2.BOT_FILTERING_ATTRIBUTE.toString())
        .setType("custom")
        .setValue(projectConfig.getBotFiltering())
        .build());
    }

    return attributeList;
  }

  public static EventRequest buildRequest(UserEvent userEvent) {
    // Wraps one event in a one-element list, so a null event or an event of neither type also ends
    // in a null result.
    return buildBatchRequest(Collections.singletonList(userEvent));
  }

  public static EventRequest buildBatchRequest(List<UserEvent> userEvents) {
    EventBatch.Builder payload = new EventBatch.Builder();
    List<Visitor> visitors = new ArrayList<>(userEvents.size());
    for (UserEvent userEvent : userEvents) {
      // Null entries are skipped before they can touch the payload header.
      if (userEvent == null) {
        continue;
      }

      // The two instanceof checks are independent, and an event matching neither adds no visitor
      // but still sets the header fields below.
      if (userEvent instanceof c_2) {
        visitors.add(buildDecisionVisitor((c_2) userEvent));
      }
      if (userEvent instanceof b_2) {
        visitors.add(buildConversionVisitor((b_2) userEvent));
      }
      // Header fields are overwritten for every non-null event, so with mixed configs the batch
      // carries the last event's account, project, revision and anonymize-IP setting.
      ProjectConfig pojoTextConfig = userEvent.getUserContext().b();
      payload
        .setClientName(ClientEngineHolder.getClientEngine().getClientEngineValue())
        .setClientVersion(a_2.b)
        .setAccountId(pojoTextConfig.getAccountId())
        .setAnonymizeIp(pojoTextConfig.getAnonymizeIP())
        .setProjectId(pojoTextConfig.getProjectId())
        .setRevision(pojoTextConfig.getRevision());
    }

    // With no visitors the builder is dropped, and the caller gets null rather than an empty
    // batch.
    if (visitors.isEmpty()) {
      return null;
    }
    payload.setVisitors(visitors);
    return new EventRequest(EventRequest.HttpMethod.POST, "https://logx.optimizely.com/v1/events", Collections.emptyMap(), payload.build());
  }

  private static Visitor buildConversionVisitor(b_2 conversionEvent) {

    if (conversionEvent == null) {
      return null;
    }

    d_2 userContext = conversionEvent.getUserContext();

    // Key and type both come from b(), and revenue, tags and value are passed through exactly as
    // the event holds them.
    Event conversionPayLoad = new Event.Builder()
      .setTimestamp(conversionEvent.getTimestamp())
      .setUuid(conversionEvent.getUUID())
      .setEntityId(conversionEvent.a())
      .setKey(conversionEvent.b())
      .setRevenue(conversionEvent.c())
      .setTags(conversionEvent.d())
      .setType(conversionEvent.b())
      .setValue(conversionEvent.e())
      .build();

    Snapshot snapshot = new Snapshot.Builder()
      .setEvents(Collections.singletonList(conversionPayLoad))
      .build();

    // The visitor id and the attribute inputs come from the event's d_2 context, whose b() config
    // is also the one read for the batch header.
    Visitor visitor = new Visitor.Builder()
      .setVisitorId(userContext.c())
      .setAttributes(buildAttributes(userContext.b(), userContext.a()))
      .setSnapshots(Collections.singletonList(snapshot))
      .build();

    return visitor;
  }

  private static Visitor buildDecisionVisitor(c_2 decisionEvent) {

    if (decisionEvent == null) {
      return null;
    }
    d_2 userContext = decisionEvent.getUserContext();

    // The campaign id from b() serves both as the decision's campaign and as the event's entity
    // id, and holdback is always false.
    Decision decision = new Decision.Builder()
      .setCampaignId(decisionEvent.b())
      .setExperimentId(decisionEvent.a())
      .setVariationId(decisionEvent.d())
      .setMetadata(decisionEvent.c())
      .setIsCampaignHoldback(false)
      .build();

    // Decision events carry the fixed key and type campaign_activated and set no revenue, tags or
    // value.
    Event eventPayLoad = new Event.Builder()
      .setTimestamp(decisionEvent.getTimestamp())
      .setUuid(decisionEvent.getUUID())
      .setEntityId(decisionEvent.b())
      .setKey("campaign_activated")
      .setType("campaign_activated")
      .build();

    Snapshot snapshot = new Snapshot.Builder()
      .setDecisions(Collections.singletonList(decision))
      .setEvents(Collections.singletonList(eventPayLoad))
      .build();

    Visitor visitor = new Visitor.Builder()
      .setVisitorId(userContext.c())
      .setAttributes(buildAttributes(userContext.b(), userContext.a()))
      .setSnapshots(Collections.singletonList(snapshot))
      .build();

    return visitor;
  }
}
