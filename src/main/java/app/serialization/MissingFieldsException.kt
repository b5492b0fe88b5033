package app.serialization

import java.util.ArrayList

class MissingFieldsException(
  missingFields: ArrayList<String>,
  message: String?,
  cause: MissingFieldsException?,
) : SerialFormatException(message, cause) {
  /**
   * Exposed as a plain Java field holding the names passed in at construction.
   */
  @JvmField
  val missingFields: List<String> = missingFields
}
