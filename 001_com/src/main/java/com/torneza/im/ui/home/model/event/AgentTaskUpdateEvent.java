/*
 * An empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.torneza.im.ui.home.model.event;

public class AgentTaskUpdateEvent {
}
