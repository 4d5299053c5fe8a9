/*
 * Per-context store in which attachments are looked up by context and string key and returned as
 * untyped Objects.
 */
package com.bralevo.core.services.api;

/**
 * Holds named objects attached to a context.
 */
public interface IContextAttachmentsStorage {

    Object getAttachment(IContext context, String key);

    void setAttachment(IContext context, String key, Object attachment);
}
