/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.bralevo.gameplatform.event.regulation

class LimitDialogShowEvent
