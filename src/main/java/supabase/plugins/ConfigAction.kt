/*
 * A callable whose context picks the branch: 0 runs the context-2 branch on p.a() and then sets a
 * field, 1 applies requestTimeout, and any other value adds key-value entries.
 */
package supabase.plugins

import J6.M_2
import J6.f_2
import R6.o_2

class ConfigAction(val config: SupabaseConfig, val context: Int) : (Any) -> Unit {
  override fun invoke(p: Any) {
    // Each branch casts p unchecked, so an argument of the wrong type throws ClassCastException.
    when (context) {
      0 -> {
        p as f_2
        ConfigAction(config, 2)(p.a())
        p.b.c = 443
      }
      1 -> {
        p as M_2

        with(config) {
          val timeout = requestTimeout
          M_2.a(timeout)
          p.a = timeout
        }
      }
      else -> {
        p as o_2
        with(config) {
          // The apikey entry is skipped when the key is blank, and X-Client-Info is always added.
          if (apiKey.isNotBlank()) p.f("apikey", apiKey)
          p.f("X-Client-Info", "supabase-kt/2.5.2")
        }
      }
    }
  }
}
