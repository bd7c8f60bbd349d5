/*
 * An empty class: it declares no fields, methods or behaviour.
 */
package com.seldevex.helpers;

public class AlertDialogManager {
}
