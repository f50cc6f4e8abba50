/*
 * Empty subclass of BaseMessage that carries only the inherited slideView field.
 */
package com.pelbelor.yomaiclient.entities;

public class HandelName extends BaseMessage {
}
