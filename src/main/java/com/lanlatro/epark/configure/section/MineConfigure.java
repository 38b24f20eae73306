package com.lanlatro.epark.configure.section;

import com.lanlatro.epark.configure.dto.ItemListDto;

/**
 * 个人中心配置: list 为个人中心各项。
 */
public class MineConfigure extends ItemListDto {
}
