/*
 * Declares a subtype of ItemListDto that adds no members of its own.
 */
package com.lanlatro.epark.configure.dto;

public class AboutDto extends ItemListDto {
}
