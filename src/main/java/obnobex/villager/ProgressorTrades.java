/*
 * Trade registration hook whose method body registers nothing at all.
 */
package obnobex.villager;

public class ProgressorTrades {
    public static void registerTrades() {
        // 何も登録しない
    }
}
