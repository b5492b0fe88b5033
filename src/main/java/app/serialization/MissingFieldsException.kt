/*
 * A serialization exception that carries the names of missing required fields as a read-only list.
 */
package app.serialization

import kotlinx.serialization.SerializationException
import java.util.ArrayList

class MissingFieldsException(
  missingFields: ArrayList<String>,
  message: String?,
  cause: MissingFieldsException?,
) : SerializationException(message, cause) {
  @JvmField
  val missingFields: List<String> = missingFields
}
