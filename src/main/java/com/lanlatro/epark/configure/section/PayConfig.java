package com.lanlatro.epark.configure.section;

import com.lanlatro.epark.configure.dto.ItemListDto;

/**
 * 支付方式配置: list 为可选的支付方式。
 */
public class PayConfig extends ItemListDto {
}
